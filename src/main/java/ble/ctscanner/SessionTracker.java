/*
 * Groups BLE pings into contact sessions per address, keyed in lowercase. recordPing estimates
 * distance from RSSI and transmit power, drops pings whose estimate is above 5, and either extends
 * the address's latest session or starts a new one after a gap of more than five minutes.
 * loadSessions merges sessions from a JSON array by start time, and getSessionsJson writes them
 * back with the same keys. filterSessions hands an address's stored list to a SessionFilter, such
 * as MATCHING_FILTER, which picks the sessions worth reporting.
 */
package ble.ctscanner;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracing2.Logger;

public class SessionTracker {
    /**
     * Keeps sessions that have at least one near ping and are at least five minutes (300000 ms)
     * long, and stamps each copy with the address passed to the filter.
     */
    public static final SessionFilter MATCHING_FILTER = new SessionFilter() {
        final long maxGapMillis = 1000 * 60 * 15;       // 15 mins
        final long minDurationMillis = 1000 * 60 * 5;   // 5 mins

        @Override
        public List<FilteredSession> filter(String address, List<Session2> source) {
            List<FilteredSession> result = new ArrayList<>();
            for (Session2 s : source) {
                // For example, a 240000 ms session is skipped even with many pings, while a 300000
                // ms session with nearCount 1 is kept.
                if (s.nearCount < 1 || s.duration < minDurationMillis)
                    continue;

                long start = s.startTime;

                FilteredSession fs = new FilteredSession();
                fs.startDate = new Date(start);
                fs.duration = s.duration;
                fs.address = address;

                result.add(fs);
            }

            return result;
        }
    };

    /**
     * Returns a new empty list whatever the input, so nothing is reported.
     */
    public static final SessionFilter EMPTY_FILTER = new SessionFilter() {
        @Override
        public List<FilteredSession> filter(String address, List<Session2> source) {
            return new ArrayList<>();
        }
    };

    public static final SessionFilter DISCARD_FILTER = new SessionFilter() {
        @Override
        public List<FilteredSession> filter(String address, List<Session2> source) {
            return new ArrayList<>();
        }
    };

    private static final String TAG = "h";
    /**
     * Lists keyed by lowercased address; recordPing treats the last element of each list as the
     * latest session.
     */
    private Map<String, List<Session2>> sessionsByAddress;

    public final double nearThreshold = 5.0;
    public final double farThreshold = 300.0;

    public SessionTracker() {
        sessionsByAddress = new HashMap<>();
    }

    /**
     * Reference level for estimateDistance: -75 for txPower -1, -60 for 1, 7 or 12, and -70 for
     * any other value.
     */
    private double getPathLoss(int txPower) {
        double pathLoss = -60.0d;
        switch(txPower)
        {
            case -1:
                pathLoss= -75.0;
                break;
            case 1:
            case 7:
            case 12:
                pathLoss= -60.0;
                break;
            default:
                pathLoss= -70.0;
                break;
        }

        return pathLoss;
    }

    /**
     * A null address throws from toLowerCase. For a new address, the list is built in array order
     * and stored only after the whole array parses. For a known address, each entry is merged into
     * the existing list in place.
     */
    public void loadSessions(String address, String sessionsJsonString) {
        try {
            JSONArray array = new JSONArray(sessionsJsonString);

            List<Session2> existingSessions = sessionsByAddress.get(address.toLowerCase());
            if (existingSessions == null) {
                List<Session2> sessions = new ArrayList<>();
                for(int i =0; i < array.length(); i++) {
                    JSONObject session = array.getJSONObject(i);

                    Session2 s = new Session2();
                    s.duration = session.getLong("duration");
                    s.nearCount = session.getInt("lessThan2MDistanceCount");
                    s.startTime = session.getLong("startTime");
                    sessions.add(s);
                }

                sessionsByAddress.put(address.toLowerCase(), sessions);
            }
            else {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject session = array.getJSONObject(j);
                    boolean found = false;
                    long startTime = session.getLong("startTime");

                    for (Session2 s : existingSessions) {
                        if (s.startTime != startTime)
                            continue;

                        found = true;
                        long duration = session.getLong("duration");
                        // The longer duration wins and brings its count with it; an incoming
                        // duration that is shorter or equal leaves the stored session unchanged.
                        if (s.duration < duration) {
                            // replace
                            int nearCount = session.getInt("lessThan2MDistanceCount");
                            s.duration = duration;
                            s.nearCount = nearCount;
                        }

                        break;
                    }

                    if (!found) {
                        Session2 s = new Session2();
                        s.duration = session.getLong("duration");
                        s.nearCount = session.getInt("lessThan2MDistanceCount");
                        s.startTime = session.getLong("startTime");
                        existingSessions.add(s);

                        // Re-sorting after each append keeps the list in start order, so the last
                        // element seen by recordPing is the session with the latest start.
                        Collections.sort(existingSessions, new Comparator<Session2>() {
                            @Override
                            public int compare(Session2 o1, Session2 o2) {
                                return Long.compare(o1.startTime, o2.startTime);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the merge at that point. Entries merged before it stay,
            // while a new address stores nothing.
            e.printStackTrace();
        }
    }

    public double estimateDistance(int txPower, int rssi, double propagationParam){
        double pathLoss = getPathLoss(txPower);
        // Log-distance model 10^((pathLoss - rssi) / (10 * n)): txPower 1, rssi -66 and n 2 give
        // 10^0.3, about 2.0.
        return Math.pow( 10d, ( pathLoss - rssi) / ( 10 * propagationParam ) );
    }

    /**
     * Returns false when the ping is too far to count, and true once it has started or extended a
     * session.
     */
    public boolean recordPing(PingEvent e) {
        double estimatedDistance = this.estimateDistance(e.txPower, e.rssi, 2);
        // With txPower 1 and n 2, rssi -74 gives 10^0.7, about 5.01, so the ping is logged and
        // dropped.
        if (estimatedDistance > 5) {
            String msg = String.format(Locale.getDefault(),"PingEvent(0-distance): EID=%s, rssi=%d, txPower=%d, distance=%.2f",
                    e.address,e.rssi,e.txPower, estimatedDistance);

            Log.d(TAG, msg);
            return false;
        }

        String msg = null;

        long timeDelta = -1;
        List<Session2> existingSessions = sessionsByAddress.get(e.address.toLowerCase());
        if (existingSessions == null || existingSessions.isEmpty())
        {
            timeDelta = -1;
        } else {
            Session2 s = existingSessions.get(existingSessions.size()-1);
            // The gap runs from the end of the latest session: a start of 0, a duration of 60000
            // and a ping at 90000 give 30000.
            timeDelta = e.timestamp - (s.startTime + s.duration);
        }

        // A gap over 5 minutes (300000 ms) starts a new session, added after the sessions
        // already stored for the address.
        if (timeDelta == -1 || timeDelta > 1000 * 60 * 5) {
            List<Session2> list = existingSessions != null ? existingSessions : new ArrayList<Session2>();

            Session2 s = new Session2();
            s.duration = 1000;
            s.nearCount = 1;
            s.startTime = e.timestamp;
            list.add(s);
            sessionsByAddress.put(e.address.toLowerCase(), list);

            msg = String.format(Locale.getDefault(),"PingEvent(1): EID=%s, timeDelta=%d, rssi=%d, txPower=%d, distance=%.2f",
                    e.address,timeDelta,e.rssi,e.txPower, estimatedDistance);
        }
        else {
            Session2 s = existingSessions.get(existingSessions.size()-1);
            // Adding the gap moves the session's end to the ping time: in the example above,
            // duration grows from 60000 to 90000.
            s.duration += timeDelta;

            s.nearCount++;

            msg = String.format(Locale.getDefault(),"PingEvent(2): EID=%s, timeDelta=%d, rssi=%d, txPower=%d, distance=%.2f, duration=%.2f",
                    e.address, timeDelta, e.rssi, e.txPower, estimatedDistance, ((double)s.duration/1000));
        }

        Log.d(TAG, msg);
        return true;
    }

    /**
     * A null or empty address gives an empty list, as does an address with no sessions. The filter
     * receives myAddress rather than the looked-up address, so MATCHING_FILTER stamps results with
     * myAddress. The result is always a new list.
     */
    public List<FilteredSession> filterSessions(String myAddress, String address, SessionFilter filter) {
        List<FilteredSession> result = new ArrayList<>();
        if (TextUtils.isEmpty(address)) {
            return result;
        }

        List<Session2> sessions = sessionsByAddress.get(address.toLowerCase());
        if (sessions != null) {
            List<FilteredSession> filtered = filter.filter(myAddress, sessions);

            result.addAll(filtered);
        }

        return result;
    }

    /**
     * Returns an empty array for an unknown address. The keys match what loadSessions reads, so
     * the output can be loaded back.
     */
    public JSONArray getSessionsJson(String address) {
        JSONArray array = new JSONArray();
        List<Session2> existingSessions = sessionsByAddress.get(address.toLowerCase());
        if (existingSessions != null) {
            for (Session2 s : existingSessions) {
                JSONObject session = new JSONObject();
                try {
                    session.put("startTime", s.startTime);
                    session.put("duration", s.duration);
                    session.put("lessThan2MDistanceCount", s.nearCount);
                    array.put(session);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return array;
    }

    public static class Session2 {
        /**
         * Both fields are in milliseconds: recordPing adds timestamp gaps to duration, and
         * MATCHING_FILTER passes startTime to Date.
         */
        public long startTime;
        public long duration;
        public int nearCount;
    }

    public static class PingEvent {
        public String address;
        public long timestamp;
        public int rssi;
        public int txPower;

        public PingEvent(String address, long timestamp, int rssi, int txPower) {
            this.address = address;
            this.timestamp = timestamp;
            this.rssi = rssi;
            this.txPower = txPower;
        }
    }

    public interface SessionFilter {
        List<FilteredSession> filter(String myAddress, List<Session2> sessions);
    }

    public static class FilteredSession {
        public Date startDate;
        public long duration;
        public String address;
    }

    public void setListener(Logger listener) {
        this.listener = listener;
    }

    private Logger listener = null;
}
