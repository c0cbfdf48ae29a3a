package com.teldetro.mobile.iv.recipient.ui.setting;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Robolectric's JobScheduler drops enqueued work; this keeps each JobIntentService work intent so a test can run it. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final List<Intent> work = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.add(item.getIntent());
        return super.enqueue(job, item);
    }
}
