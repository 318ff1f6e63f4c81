/*
 * Lists the video objects under a folder prefix in one bucket and builds their urls through the
 * OSS SDK. Each call builds its own client from OssConfig, so a changed endpoint property applies
 * to the next call. One shared instance serves the app.
 */
package com.qx.chinesechess.util.video;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.qx.chinesechess.App;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Lists the video objects of a tag (the folder prefix) in the OSS bucket and gives their urls.
 */
public class VideoRepository {
    private static final VideoRepository instance = new VideoRepository();

    public static VideoRepository getInstance() {
        return instance;
    }

    /** A client on the current endpoint setting. */
    private OSSClient client() {
        return new OSSClient(App.getContext(), OssConfig.endpoint(),
                new OSSPlainTextAKSKCredentialProvider(OssConfig.accessKeyId(), OssConfig.accessKeySecret()));
    }

    /**
     * Hands the videos under tag to callback on an SDK thread, or null when the listing fails.
     */
    public void fetchVideoList(String tag, Consumer<List<VideoItem>> callback) {
        ListObjectsRequest request = new ListObjectsRequest(OssConfig.bucket());
        // The trailing slash keeps tag "video" from also matching keys under a sibling folder such
        // as "videos/"; keys come back with the prefix, e.g. "video/1.中炮开局.mp4".
        request.setPrefix(tag + "/");
        client().asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                List<VideoItem> items = new ArrayList<>();
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    // Keys ending in "/" are folder entries, not videos, so they are skipped.
                    if (!summary.getKey().endsWith("/")) {
                        items.add(new VideoItem(summary.getKey()));
                    }
                }
                // Items keep the listing's order and are not sorted here; a tag with no videos
                // gives an empty list, not null.
                callback.accept(items);
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                // Client and service failures both give null, which callers can tell apart from an
                // empty list.
                callback.accept(null);
            }
        });
    }

    public String getVideoUrl(String dbId) {
        return client().presignPublicObjectURL(OssConfig.bucket(), dbId);
    }
}
