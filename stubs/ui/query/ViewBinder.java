// Stand-in for the view binder that the feed loader binds its templates with: it hands each call
// on to AQuery, which also loads the images (a local file by its absolute path).
package ui.query;

import android.view.View;

import com.androidquery.AQuery;

import java.io.File;

public class ViewBinder {
    private final AQuery query;

    public ViewBinder(View root) {
        query = new AQuery(root);
    }

    public ViewBinder id(int id) {
        query.id(id);
        return this;
    }

    public ViewBinder image(String url, boolean memCache, boolean fileCache) {
        if (url != null && url.startsWith("file:")) url = new File(url.substring(5)).getAbsolutePath();
        query.image(url, memCache, fileCache);
        return this;
    }

    public ViewBinder text(CharSequence text) {
        query.text(text);
        return this;
    }

    public ViewBinder visible(boolean visible) {
        if (visible) query.visible(); else query.gone();
        return this;
    }
}
