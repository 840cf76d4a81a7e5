// Stand-in for PictureSelector's gallery fragment: a grid of the device's images and/or videos
// (MediaStore, newest first, filtered as the settings say: gif, webp, longest video), picked by
// tapping (a number shows the order), limited to the maximum counts (images and videos are not
// mixed), and returned with "完成" (done) or, in single mode with direct return, at the first tap.
// "返回" (back) and the system back cancel. Reading the media store asks for the storage permission
// first. The real library's camera cell, preview, crop and compress are not part of it.
package com.luck.picture.lib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * onCreate reads the settings that the last build() published and registers the permission and
 * back handlers, onViewCreated loads media or asks for the permission first, and each tap edits
 * the selection list and redraws the whole grid and the done button. Unlike PictureSelector's own
 * fragment, all media sit in one grid with no album list.
 */
public class PictureSelectorFragment extends PictureCommonFragment {
    private static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

    private SelectorConfig config;
    private final List<LocalMedia> mediaList = new ArrayList<>();
    private final ArrayList<LocalMedia> selected = new ArrayList<>();
    private ActivityResultLauncher<String> permissionLauncher;
    private GridAdapter adapter;
    private TextView doneView;
    private TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = SelectorConfig.current;
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        if (Boolean.TRUE.equals(granted)) {
                            loadMedia();
                        } else {
                            showEmpty("没有读取相册的权限");
                        }
                    }
                });
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onCancel();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 12);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = barText(context, "返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        // The title is plain text here, whereas in PictureSelector tapping the title opens the
        // list of albums.
        TextView title = barText(context, config.titleText == null || config.titleText.isEmpty() ? "相册" : config.titleText);
        title.setGravity(Gravity.CENTER);
        doneView = barText(context, "完成");
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    onResultOk(new ArrayList<>(selected));
                }
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneView);
        root.addView(bar);

        FrameLayout content = new FrameLayout(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, Math.max(1, config.imageSpanCount)));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        content.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateDone();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ContextCompat.checkSelfPermission(requireContext(), PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            permissionLauncher.launch(PERMISSION);
        }
    }

    /**
     * Runs the whole media store query on the main thread and reads every row at once, unlike
     * PictureSelector, which loads media off the main thread page by page.
     */
    private void loadMedia() {
        String mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE;
        String mimeType = MediaStore.MediaColumns.MIME_TYPE;
        String duration = MediaStore.Video.VideoColumns.DURATION;
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (config.chooseMode == SelectMimeType.ofImage()) {
            where.append(mediaType).append("=?");
            args.add(image);
        } else if (config.chooseMode == SelectMimeType.ofVideo()) {
            where.append(mediaType).append("=?");
            args.add(video);
        } else {
            where.append("(").append(mediaType).append("=? OR ").append(mediaType).append("=?)");
            args.add(image);
            args.add(video);
        }
        if (!config.isGif) {
            where.append(" AND ").append(mimeType).append("!=?");
            args.add("image/gif");
        }
        if (!config.isWebp) {
            where.append(" AND ").append(mimeType).append("!=?");
            args.add("image/webp");
        }
        if (config.selectMaxDurationSecond > 0 && config.chooseMode != SelectMimeType.ofImage()) {
            where.append(" AND (").append(mediaType).append("!=? OR ").append(duration).append("<=?)");
            args.add(video);
            args.add(String.valueOf(config.selectMaxDurationSecond * 1000L));
        }
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, mimeType, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, duration, MediaStore.MediaColumns.SIZE};
        Uri uri = MediaStore.Files.getContentUri("external");
        mediaList.clear();
        Cursor cursor = null;
        try {
            cursor = requireContext().getContentResolver().query(uri, projection, where.toString(),
                    args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String mime = cursor.getString(3);
                Uri base = PictureMimeType.isHasVideo(mime) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mediaList.add(new LocalMedia(id, Uri.withAppendedPath(base, String.valueOf(id)).toString(),
                        cursor.getString(1), cursor.getString(2), mime, cursor.getInt(4), cursor.getInt(5),
                        cursor.getLong(6), cursor.getLong(7)));
            }
        } catch (SecurityException e) {
            showEmpty("没有读取相册的权限");
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        if (mediaList.isEmpty()) {
            showEmpty("没有图片或视频");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void onItemClick(LocalMedia media) {
        int index = selected.indexOf(media);
        if (config.selectionMode == SelectModeConfig.SINGLE) {
            selected.clear();
            if (index < 0) {
                selected.add(media);
            }
            if (config.isDirectReturnSingle && !selected.isEmpty()) {
                onResultOk(new ArrayList<>(selected));
                return;
            }
        } else if (index >= 0) {
            selected.remove(index);
        } else {
            boolean isVideo = PictureMimeType.isHasVideo(media.getMimeType());
            if (!selected.isEmpty() && isVideo != PictureMimeType.isHasVideo(selected.get(0).getMimeType())) {
                Toast.makeText(requireContext(), "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
                return;
            }
            int limit = isVideo ? config.maxVideoSelectNum : config.maxSelectNum;
            if (selected.size() >= limit) {
                Toast.makeText(requireContext(), "最多只能选择" + limit + (isVideo ? "个视频" : "张图片"), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(media);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        if (config.selectionMode == SelectModeConfig.SINGLE) {
            doneView.setText("完成");
        } else {
            doneView.setText("完成(" + selected.size() + "/" + config.maxSelectNum + ")");
        }
        doneView.setEnabled(!selected.isEmpty());
        doneView.setAlpha(selected.isEmpty() ? 0.4f : 1f);
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView check;
            final TextView duration;

            Holder(FrameLayout cell) {
                super(cell);
                image = (ImageView) cell.getChildAt(0);
                check = (TextView) cell.getChildAt(1);
                duration = (TextView) cell.getChildAt(2);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            int margin = dp(context, 1);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(lp);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(context);
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            int size = dp(context, 22);
            FrameLayout.LayoutParams checkLp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            checkLp.setMargins(0, dp(context, 4), dp(context, 4), 0);
            cell.addView(check, checkLp);
            TextView duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(12);
            FrameLayout.LayoutParams durationLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            durationLp.setMargins(dp(context, 4), 0, 0, dp(context, 4));
            cell.addView(duration, durationLp);
            return new Holder(cell);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final LocalMedia media = mediaList.get(position);
            if (config.imageEngine != null) {
                config.imageEngine.loadGridImage(holder.itemView.getContext(), media.getPath(), holder.image);
            }
            int index = selected.indexOf(media);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundColor(index >= 0 ? 0xFF2BB673 : 0x66000000);
            if (PictureMimeType.isHasVideo(media.getMimeType())) {
                long seconds = media.getDuration() / 1000;
                holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
                holder.duration.setVisibility(View.VISIBLE);
            } else {
                holder.duration.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(media);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }
}
