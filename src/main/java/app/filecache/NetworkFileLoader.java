/*
 * Fetches files over the network, writes each response body into the disk cache and hands back the
 * cached File. Attachments with a usable URL are downloaded from it and cached under the URL.
 * Everything else is requested by fileId and cached under the fileId. Branding and keyword images
 * use a service chosen by region, and attachments one chosen by apiKey. Every request is enqueued
 * asynchronously, and each failure ends in onError with a message from the IOException or the
 * ResultError.
 */
package app.filecache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient;
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager;
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback;
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError;
import com.teldetro.mobile.iv.recipient.domain.FilesBean;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.util.cache.DiskCacheUtil;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class NetworkFileLoader implements FileLoader {

    /**
     * The application context, used only to open the disk cache and resolve files after a
     * download.
     */
    private Context context;


    public NetworkFileLoader(Application application) {
        context = application;
    }

    /**
     * Reached only from loadAttachment, after the URL has been checked as non-empty and not
     * "null".
     */
    private void downloadFile(String apiKey, FilesBean fileBean, final LoadCallback callback) {
        ApiClient.getService(apiKey).downLoadFileWithDynamicUrl(fileBean.getUrl()).enqueue(new BackgroundCallback<ResponseBody>() {
            @Override
            public boolean onResultOk(int requestCode, Response<?> response, ResponseBody data) {
                try {
                    // The stream is written into the cache first, then the file is read back under
                    // the same key. If writing throws an IOException, the callback gets the
                    // exception message instead.
                    DiskCacheUtil.getDiskCacheInstance(context).put(fileBean.getUrl(), data.byteStream());
                    callback.onSuccess(DiskCacheUtil.getFile(context, fileBean.getUrl()));
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onCallException(Throwable t, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }

            @Override
            public boolean onResultError(int requestCode, Response<?> response, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }
        });

    }

    @Override
    public void loadBrandingImage(Account.Region region, String apiKey, FilesBean fileBean, final LoadCallback callback) {
        // Without a fileId there is nothing to request, and neither callback is called.
        if (fileBean.getFileId() == null) {
            return;
        }
        ApiClient.getService(region).getBrandingImage(apiKey, fileBean.getFileId()).enqueue(new BackgroundCallback<ResponseBody>() {
            @Override
            public boolean onResultOk(int requestCode, Response<?> response, ResponseBody data) {
                try {
                    // The cache key here is the fileId, not the URL.
                    DiskCacheUtil.getDiskCacheInstance(context).put(fileBean.getFileId(), data.byteStream());
                    callback.onSuccess(DiskCacheUtil.getFile(context, fileBean.getFileId()));
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onCallException(Throwable t, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }

            @Override
            public boolean onResultError(int requestCode, Response<?> response, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }
        });
    }

    @Override
    public void loadAttachment(boolean checkPermissions,String apiKey, FilesBean fileBean, final LoadCallback callback) {
        // The token is fetched before the URL check but is used only on the fileId route below.
        String token = ApiManager.getToken(apiKey);

        if(!TextUtils.isEmpty(fileBean.getUrl()) && !"null".equals(fileBean.getUrl())){
            downloadFile(apiKey, fileBean, callback);
            return;
        }
        // The id-based route needs both a fileId and a mime type. If either is missing, the method
        // returns without calling the callback.
        if(fileBean.getFileId()==null || fileBean.getMimeType()==null)return;

        // Only the text before the first slash selects the endpoint, so "image/png" gives "image".
        // A type with no slash is used whole.
        String[] mimeTypeParts = fileBean.getMimeType().split("/");
        BackgroundCallback<ResponseBody> backgroundCallback = new BackgroundCallback<ResponseBody>() {
            @Override
            public boolean onResultOk(int requestCode, Response<?> response, ResponseBody data) {
                try {
                    DiskCacheUtil.getDiskCacheInstance(context).put(fileBean.getFileId(), data.byteStream());
                    callback.onSuccess(DiskCacheUtil.getFile(context, fileBean.getFileId()));
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onCallException(Throwable t, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }

            @Override
            public boolean onResultError(int requestCode, Response<?> response, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }
        };
        // Matching is exact and case-sensitive. "Voice/..." goes to getAudio and "image/..." to
        // getImage. Anything else, such as "application/pdf" or "voice/mp3", goes to
        // getAttachment.
        switch (mimeTypeParts[0]) {
            case "Voice":
                ApiClient.getService(apiKey).getAudio(token, apiKey, fileBean.getFileId()).enqueue(backgroundCallback);
                break;
            case "image":
                ApiClient.getService(apiKey).getImage(token, apiKey, fileBean.getFileId()).enqueue(backgroundCallback);
                break;
            default:
                ApiClient.getService(apiKey).getAttachment(token, apiKey, fileBean.getFileId()).enqueue(backgroundCallback);
        }
    }

    @Override
    public void loadKeywordImage(Account.Region region, String apiKey, FilesBean fileBean, String keyword, final LoadCallback callback) {
        if (fileBean.getFileId() == null) {
            return;
        }
        // Same flow as loadBrandingImage, with the keyword sent as an extra request parameter.
        ApiClient.getService(region).getKeywordImage(apiKey, fileBean.getFileId(), keyword).enqueue(new BackgroundCallback<ResponseBody>() {
            @Override
            public boolean onResultOk(int requestCode, Response<?> response, ResponseBody data) {
                try {
                    DiskCacheUtil.getDiskCacheInstance(context).put(fileBean.getFileId(), data.byteStream());
                    callback.onSuccess(DiskCacheUtil.getFile(context, fileBean.getFileId()));
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onCallException(Throwable t, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }

            @Override
            public boolean onResultError(int requestCode, Response<?> response, ResultError errorDetail) {
                callback.onError(errorDetail.error.getMessage());
                return false;
            }
        });
    }
}
