// Stand-in for Pix (com.fxn:pix, not served): instead of camera and gallery, returns the image files found in a folder.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picker activity without a screen: returns under IMAGE_RESULTS the absolute paths of the newest
 * image files (at most Options.getCount()) in Options.getPath(), or in the Pictures folder when no
 * path is set; RESULT_CANCELED when it finds none.
 */
public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    static final String OPTIONS = "options";

    private static final List<String> IMAGE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif");

    /** Starts the picker; the result comes back to fragment.onActivityResult with the options' request code. */
    public static void start(Fragment fragment, Options options) {
        Intent intent = new Intent(fragment.getActivity(), Pix.class);
        intent.putExtra(OPTIONS, options);
        fragment.startActivityForResult(intent, options.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Options options = (Options) getIntent().getSerializableExtra(OPTIONS);
        if (options == null) {
            options = Options.init();
        }
        ArrayList<String> paths = findImages(options);
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(IMAGE_RESULTS, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private ArrayList<String> findImages(Options options) {
        File folder = options.getPath() != null
                ? new File(options.getPath())
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ArrayList<String> paths = new ArrayList<>();
        File[] files = folder.listFiles(file -> file.isFile() && isImage(file.getName()));
        if (files == null) {
            return paths;
        }
        // Newest first, as a gallery lists them.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (File file : files) {
            if (paths.size() >= options.getCount()) {
                break;
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static boolean isImage(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 && IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
