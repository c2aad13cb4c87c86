package com.welvevia.videoeditor.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.g_2;
import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.media.VideoClip;

import java.io.File;
import java.util.ArrayList;

/**
 * Video picker grid. Remote and local clips load their thumbnails along different paths, both
 * passing the default preview drawable.
 */
public class VideoAdapter extends BaseAdapter {

    public ArrayList<VideoClip> items;

    private Context context;
    com.a.a.d.b.a.c_2 imagePool;
    /**
     * Created once per adapter and shared by every local thumbnail load.
     */
    com.a.a.d.d.a.h thumbnailCache;

    public VideoAdapter(Context context, ArrayList<VideoClip> items) {
        this.items = items;
        this.context = context;
        imagePool = g_2.a(context).a();
        thumbnailCache = new com.a.a.d.d.a.h(new com.a.a.d.d.a.s(1000000), imagePool, com.a.a.d.a_2.PREFER_ARGB_8888);
    }

    private void onItemClick(int position, View view) {
        if (selectionListener != null) selectionListener.onItemSelected(self, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder)viewHolder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        // Final so the anonymous listener below can reach it.
        final VideoClip clip = items.get(position);
        String path = clip.getPath();
        // "http" also matches https. The remote branch takes its URI from the clip's artist value,
        // not from the path.
        if (path.startsWith("http")) {
            Uri uri = Uri.parse(clip.getArtist());
            g_2.b(context).a(uri)
                    .a(0.5f).c().a(com.a.a.d.b.b_2.ALL)
                    .b(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .a(holder.mImageThumb);
        } else {
            Uri uri = Uri.fromFile(new File(path));
            // Both callbacks return false. The only side effect is the flag set on failure, which
            // changes the clip held in items.
            g_2.b(context).a(uri).h().b(thumbnailCache).a(new com.a.a.h.d_2<Uri, Bitmap>() {
                @Override
                public boolean a(Bitmap resource, Uri model, com.a.a.h.b.j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean a(Exception e, Uri model, com.a.a.h.b.j<Bitmap> target, boolean isFirstResource) {
                    // Flag the clip when its local thumbnail cannot be decoded
                    clip.setReady(true);
                    return false;
                }
            }).b(context.getResources().getDrawable(R.drawable.video_preview_default))
                    .a(holder.mImageThumb);
        }
        holder.mMediaName.setText(clip.getTitle());
        // Replaced on every bind so a recycled row reports its current position.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        // Shares the photo row layout, so that layout must contain textview_media_name as well as
        // view_img_thumb.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_img_thumb) ImageView mImageThumb;
        @BindView(R.id.textview_media_name) TextView mMediaName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
