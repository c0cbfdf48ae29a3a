package app.ui.task;

import app.event.util.ImageLoader;
import com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity;

/**
 * Members injector of {@link TaskDetailActivity}: gives it the application's ImageLoader.
 */
public final class TaskDetailInjector {

    public static void inject(TaskDetailActivity instance, ImageLoader imageLoader) {
        instance.setImageLoader(imageLoader);
    }
}
