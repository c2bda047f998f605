// Stand-in for the identifier SDK's supplier of device identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
}
