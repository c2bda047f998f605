// Stand-in for the app shell's plugin base (plugin API): events go to the shell, on to the script.
package com.lt.plugin;

public abstract class EventPluginBase {
    public interface EventSink {
        void onEvent(String group, String name, String data);
    }

    private EventSink sink;

    public void setEventSink(EventSink sink) {
        this.sink = sink;
    }

    public void fireEvent(String group, String name, String data) {
        if (sink != null) {
            sink.onEvent(group, name, data);
        }
    }
}
