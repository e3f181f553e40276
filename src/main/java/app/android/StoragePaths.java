/*
 * Collects the context, its asset manager and the absolute external storage directory path, ending
 * in a separator so that file names can be appended directly.
 */
package app.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    Context context;
    AssetManager assets;
    String sdcardPath;
    
    public StoragePaths(Context context) {
        this.context = context;
        this.assets = context.getAssets();
        sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
