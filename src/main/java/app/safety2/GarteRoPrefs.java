package app.safety2;

import android.os.CountDownTimer;

/**
 * Process-wide safe-corridor state shared by GarteRoFragment and GarteRoViewModel: the code
 * attempts left before an SOS is sent, and the one corridor countdown (ticking each second).
 */
public final class GarteRoPrefs {

    public interface TimerCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final GarteRoPrefs INSTANCE = new GarteRoPrefs();

    public int remainingAttempts = 3;

    private CountDownTimer timer;

    private GarteRoPrefs() {
    }

    public static GarteRoPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a countdown of the given length; a timer already running is cancelled first.
     */
    public synchronized void startTimer(long millis, final TimerCallback callback) {
        cancelTimer();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
        timer.start();
    }

    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public synchronized void clearTimer() {
        cancelTimer();
        timer = null;
    }
}
