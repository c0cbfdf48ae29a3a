/*
 * Each row is a plain ImageView built in code: its size comes from dp values scaled by screen
 * density, it gets a 4 dp margin on every side, and it is centre-cropped. Binding first clears the
 * old drawable, then picks a source. A non-empty local path is decoded through the static
 * ImageLoader call. Otherwise the injected imageLoader fetches the bean for accountId, and if that
 * loader is null the view is left empty.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.EBApplication;
import com.teldetro.mobile.iv.recipient.domain.FilesBean;

import java.util.List;

import app.event.util.ImageLoader;

/**
 * A row of image thumbnails (a message's, a feed item's or a task comment's pictures). A picture
 * with a local path is decoded from it; any other is loaded for the account through the
 * ImageLoader. A tap reports the picture's position.
 */
public class AdapterContract extends RecyclerView.Adapter<AdapterContract.ImageHolder> {

    public interface ImageClickListener {
        void onImageClick(View view, int position);
    }

    /**
     * Used for both width and height by the three-argument constructor, giving square thumbnails.
     */
    private static final int DEFAULT_SIZE_DP = 85;

    private final String accountId;
    private final Context context;
    private final List<FilesBean> images;
    private final int widthDp;
    private final int heightDp;
    private ImageClickListener imageClickListener;
    /**
     * Package-private so that AdapterContractInjector can assign it; it stays null if injection
     * never sets it.
     */
    ImageLoader imageLoader;

    public AdapterContract(String accountId, Context context, List<FilesBean> images) {
        this(accountId, context, images, DEFAULT_SIZE_DP, DEFAULT_SIZE_DP);
    }

    public AdapterContract(String accountId, Context context, List<FilesBean> images, int widthDp, int heightDp) {
        this.accountId = accountId;
        this.context = context;
        this.images = images;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        // Injection runs inside the constructor, so imageLoader is set before any row is bound.
        EBApplication.getInstance().getComponent().inject(this);
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        ImageView view = new ImageView(context);
        // Pixels are dp times density, truncated by the int cast: 85 dp at density 1.5 is 127.5,
        // which becomes 127 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (widthDp * density), (int) (heightDp * density));
        int margin = (int) (4 * density);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        FilesBean bean = images.get(position);
        ImageView view = (ImageView) holder.itemView;
        // Clearing prevents a recycled view from showing its previous picture while the new one
        // loads.
        view.setImageDrawable(null);
        // TextUtils.isEmpty treats both null and "" as empty, so either sends the bean down the
        // account-loader branch.
        if (!TextUtils.isEmpty(bean.getPath())) {
            ImageLoader.loadLocalImage(bean.getPath(), view, null);
        } else if (imageLoader != null) {
            imageLoader.loadImage(accountId, view, bean, null);
        }
        view.setOnClickListener(v -> {
            // As in the other adapters, the position is read when tapped and can be NO_POSITION
            // for a removed row.
            if (imageClickListener != null) imageClickListener.onImageClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return images == null ? 0 : images.size();
    }

    static final class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
