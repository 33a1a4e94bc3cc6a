// Stand-in for the ImagePicker library's ImageGridActivity: lists the jpg/png images on external storage
// and returns the tapped one as a one-item ImageItem list.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images are found here by walking the storage folders only to a small depth and only for
        // jpg, jpeg and png names, unlike the library's grid, which lists the images known to the
        // MediaStore.
        final List<File> images = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        scan(root, images, 0);
        scan(new File(root, Environment.DIRECTORY_DCIM), images, 2);
        scan(new File(root, Environment.DIRECTORY_PICTURES), images, 2);

        final int size = (int) (64 * getResources().getDisplayMetrics().density);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(getContext());
                name.setText(getItem(position).getPath());
                row.addView(name);
                ImagePicker picker = ImagePicker.getInstance();
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, getItem(position).getPath(), thumb, size, size);
                }
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap returns that one image at once whatever the picker settings say, unlike
                // the library's grid, which in multi mode collects up to the select limit and
                // returns on confirm.
                ImageItem item = new ImageItem();
                item.path = images.get(position).getPath();
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
                finish();
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        FrameLayout content = new FrameLayout(this);
        content.addView(listView);
        content.addView(empty);
        listView.setEmptyView(empty);
        setContentView(content);
    }

    // Adds the image files in dir, and those of its subfolders down to depth more levels.
    private static void scan(File dir, List<File> out, int depth) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                if (depth > 0 && !name.startsWith(".")) {
                    scan(f, out, depth - 1);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(f);
            }
        }
    }
}
