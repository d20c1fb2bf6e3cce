/*
 * Feeds a GridView with image file paths. The count and the items come straight from the array,
 * and the item id is the position. Each cell is built, or reused, at the grid's column width and
 * filled with a square thumbnail decoded from its file.
 */
package com.evsalin.beauty.photostack.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid adapter of the saved images: one square cell a file, showing the image scaled down to the
 * cell.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final String[] imagePaths;

    public ImageAdapter(Context context, String[] imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell size follows the grid's column width, so parent must be a GridView or the cast
        // throws.
        int cellSize = ((GridView) parent).getColumnWidth();
        ImageView imageView = (ImageView) convertView;
        // Only new views get layout params; a recycled convertView keeps the square size it was
        // built with.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
        }
        // On every call the whole file is decoded at full size, then cropped to the centre and
        // scaled to cellSize by cellSize, whether the view is new or reused.
        imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeFile(imagePaths[position]), cellSize, cellSize));
        return imageView;
    }
}
