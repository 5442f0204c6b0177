/*
 * Shows one MediaEntity, read from the "media" argument, in a retained fragment. A video uses its
 * stored thumbnail file through the host image loader, falling back to VideoThumbLoader, and gets
 * a play button. That button hands the file to an outside player through a FileProvider content
 * uri. Any other type loads the file itself, resized to the screen.
 */
package com.tt.xs.miniapp.chooser.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dallaren.android.eb.R;
import com.tt.xs.image.ImageRequestBuilder;
import com.tt.xs.miniapp.chooser.adapter.VideoThumbLoader;
import com.tt.xs.miniapp.util.MediaUtils;
import com.tt.xs.miniapphost.util.UIUtils;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.entity.MediaEntity;

import java.io.File;

public class PreviewFragment extends Fragment {
    /**
     * 缩略图
     */
    private ImageView thumbnailView;

    ImageView playButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retained instance: the fragment object survives configuration changes, though its view
        // is still rebuilt each time.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments must exist and carry the entity under "media", or showPreview fails on
        // null.
        final MediaEntity media = bundle.getParcelable("media");

        // Both views must be found before showPreview runs, since it writes into them.
        playButton = view.findViewById(R.id.afr);
        thumbnailView = view.findViewById(R.id.afq);

        showPreview(media);
    }


    /**
     * show preview
     *
     * @param mediaEntity the media to show
     */
    void showPreview(final MediaEntity mediaEntity) {
        // 3 is the video media type
        if (mediaEntity.mediaType == 3) {
            // May be null when no stored thumbnail is known for this id.
            String videoBitmapPath = MediaUtils.getVideoThumbnailPath(getContext(), mediaEntity.id);

            // With no activity the screen size can't be read, so even an existing thumbnail file
            // falls through to the VideoThumbLoader path.
            if (videoBitmapPath != null && new File(videoBitmapPath).exists()&&getActivity()!=null) {
                ImageRequestBuilder imageManagerRequestBuilder = new ImageRequestBuilder(new File(videoBitmapPath)).withDefaults().resize(UIUtils.getScreenWidth(getActivity()), UIUtils.getScreenHeight(getActivity())).into(thumbnailView);
                MiniAppDelegate.getInstance().loadImage(getActivity(), imageManagerRequestBuilder);
            } else {
                VideoThumbLoader thumbLoader = new VideoThumbLoader();
                // Fallback decodes a small thumbnail from the video itself, in the background.
                thumbLoader.loadThumbnail(mediaEntity.path, thumbnailView);
            }
            playButton.setVisibility(View.VISIBLE);

            playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // A content uri of the app's file provider (the picture selector's, which
                        // covers every path): a file uri is refused from Android 7.0 on.
                        Uri URI = FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + ".luckProvider", new File(mediaEntity.path));
                        Intent mVideoIntent = new Intent(Intent.ACTION_VIEW);
                        mVideoIntent.setDataAndType(URI, "video/*");
                        // Lets the receiving app read the content uri it is handed.
                        mVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(mVideoIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(v.getContext(), R.string.preview_play_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Without an attached activity nothing is loaded and the view stays empty.
            if (getActivity()!=null) {
            ImageRequestBuilder imageManagerRequestBuilder = new ImageRequestBuilder(new File(mediaEntity.path)).withDefaults().resize(UIUtils.getScreenWidth(getActivity()), UIUtils.getScreenHeight(getActivity())).into(thumbnailView);
            MiniAppDelegate.getInstance().loadImage(getActivity(), imageManagerRequestBuilder);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }




}
