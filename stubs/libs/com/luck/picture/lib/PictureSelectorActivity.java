// Stand-in for PictureSelector 2.x (the served one is AndroidX-only): a gallery of the device's DCIM folder; tick files, then done.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list is android.R.id.list, the done button android.R.id.button1. */
public class PictureSelectorActivity extends Activity {
    static final String MIME_TYPE = "mimeType";
    static final String MAX = "max";
    static final String GIF = "gif";
    static final String COMPRESS = "compress";
    static final String MIN_COMPRESS_KB = "minCompressKb";
    static final String QUALITY = "quality";
    static final String CHOSEN = "chosen";

    private final List<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mimeType = getIntent().getIntExtra(MIME_TYPE, PictureMimeType.ofAll());
        List<String> chosen = getIntent().getStringArrayListExtra(CHOSEN);
        // Only the files directly in DCIM are listed, not those in its subfolders, while the
        // library's gallery reads the device's media store across all folders.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        List<String> names = new ArrayList<>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                String type = PictureMimeType.fileToType(f.getName());
                boolean shown = type != null && (chosen == null || !chosen.contains(f.getPath()))
                        && (getIntent().getBooleanExtra(GIF, true) || !type.equals("image/gif"))
                        && (mimeType == PictureMimeType.ofAll() || kind(type) == mimeType);
                if (shown) {
                    files.add(f);
                    names.add(f.getName());
                }
            }
        }
        int max = getIntent().getIntExtra(MAX, 9);
        list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
            }
        });
        TextView done = new TextView(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> done());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static int kind(String type) {
        return type.startsWith("video/") ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
    }

    private void done() {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (list.isItemChecked(i)) {
                File f = files.get(i);
                String type = PictureMimeType.fileToType(f.getName());
                LocalMedia media = new LocalMedia(f.getPath(), type, kind(type));
                if (kind(type) == PictureMimeType.ofImage() && !type.equals("image/gif")) {
                    compress(media, f);
                }
                result.add(media);
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    /** An image larger than the minimum size is written again as a JPEG in the cache. */
    private void compress(LocalMedia media, File f) {
        if (!getIntent().getBooleanExtra(COMPRESS, false)
                || f.length() <= getIntent().getIntExtra(MIN_COMPRESS_KB, 100) * 1024L) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
        File out = new File(getCacheDir(), "compress_" + f.getName() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra(QUALITY, 90), os)) {
                media.setCompressPath(out.getPath());
                media.setCompressed(true);
            }
        } catch (IOException e) {
            // the original file is sent instead
        }
    }
}
