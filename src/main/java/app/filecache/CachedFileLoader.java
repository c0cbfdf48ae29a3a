/*
 * Answers every load request from the on-disk cache alone, with no network access. All three load
 * methods build the same cache key from the FilesBean and ask DiskCacheUtil whether it exists. A
 * hit goes to onSuccess with the cached File and a miss to onError(null). loadAttachment can also
 * trigger a one-time storage permission request through the shared EBAppData flag before its
 * lookup.
 */
package app.filecache;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.teldetro.mobile.iv.recipient.domain.FilesBean;
import com.teldetro.mobile.model.Account;
import com.teldetro.mobile.model.EBAppData;
import com.teldetro.mobile.util.cache.DiskCacheUtil;

import permission.PermissionChecker2;

public class CachedFileLoader implements FileLoader {

    /**
     * Opens the disk cache, resolves cached files and serves as the context for the permission
     * checker.
     */
    private Application application;


    public CachedFileLoader(Application application) {
        this.application = application;
    }

    @Override
    public void loadBrandingImage(Account.Region region, String apiKey, FilesBean fileBean, LoadCallback callback) {
        String key;
        // The URL is the key when present, and the literal text "null" counts as absent. A bean
        // with url "null" and fileId "42" is therefore looked up under "42". If neither value is
        // usable, the method returns without calling either callback.
        if(!TextUtils.isEmpty(fileBean.getUrl()) && !"null".equals(fileBean.getUrl()))
            key = fileBean.getUrl();
        else{
            key = fileBean.getFileId();
            if(TextUtils.isEmpty(key) || "null".equals(key))return;
            }
        if (DiskCacheUtil.isExist(DiskCacheUtil.getDiskCacheInstance(application), key)) {
            callback.onSuccess(DiskCacheUtil.getFile(application, key));
        } else {
        // A cache miss reports a null message, which a FallbackFileLoader treats as its cue to try
        // the next loader.
        callback.onError(null);
    }
    }

    @Override
    public void loadAttachment(boolean checkPermissions, String apiKey,FilesBean fileBean, LoadCallback callback) {
        if(checkPermissions && EBAppData.showCheckStorage){
            // The flag is cleared before the check runs. Only the first call with checkPermissions
            // true requests the permission, and later calls go straight to the lookup.
            EBAppData.showCheckStorage=false;
            PermissionChecker2 checker = new PermissionChecker2(application);
            checker.setPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).checkPermissions();
        }
        String key;
        if(!TextUtils.isEmpty(fileBean.getUrl()) && !"null".equals(fileBean.getUrl()))
            key = fileBean.getUrl();
        else{
            key = fileBean.getFileId();
            if(TextUtils.isEmpty(key) || "null".equals(key))return;
        }
        if (DiskCacheUtil.isExist(DiskCacheUtil.getDiskCacheInstance(application), key)) {
            callback.onSuccess(DiskCacheUtil.getFile(application, key));
        } else {
            callback.onError(null);
        }
    }

    @Override
    public void loadKeywordImage(Account.Region region, String apiKey, @NonNull FilesBean fileBean, String keyword, LoadCallback callback) {
        String key;
        if(!TextUtils.isEmpty(fileBean.getUrl()) && !"null".equals(fileBean.getUrl()))
            key = fileBean.getUrl();
        else{
            key = fileBean.getFileId();
            if(TextUtils.isEmpty(key) || "null".equals(key))return;
        }
        if (DiskCacheUtil.isExist(DiskCacheUtil.getDiskCacheInstance(application), key)) {
            callback.onSuccess(DiskCacheUtil.getFile(application, key));
        } else {
            callback.onError(null);
        }

    }
}
