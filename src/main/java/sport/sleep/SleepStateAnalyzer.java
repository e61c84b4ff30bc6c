/*
 * Reads one night's StateModel records, filters and trims them, and reduces them to a list of
 * state changes. Awake entries are added at the window edges when needed. The segments between
 * changes are summed into deep and light sleep minutes and a count of awake segments. If a
 * SleepTimeModel row exists for the previous date, its totals replace the computed ones. The
 * totals stay in the public fields for SleepViewUpdater to read after the call.
 */
package sport.sleep;

import android.util.Log;

import com.quadeTec.SensFit.model.SleepTimeModel;
import com.quadeTec.SensFit.model.StateModel;

import app.ble.BleManager;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the sleep state timeline of one night and sums up deep sleep, light sleep and awake counts.
 */
public class SleepStateAnalyzer {


    /**
     * deepSleep and lightSleep hold whole minutes; awakeTime counts awake segments rather than
     * minutes.
     */
    public int deepSleep = 0;
    public int lightSleep = 0;
    public int awakeTime = 0;

    /**
     * month is one-based here because it goes straight into the date string, unlike Calendar's
     * zero-based month further down.
     */
    public List<StateModel> querySleepStates(int year, int month, int day, String address) {
        awakeTime = 0;
        lightSleep = 0;
        deepSleep = 0;
        long startTimestamp = 0;
        long endTimestamp = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Log.d("SleepRecord", String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day));
        try {
            String dateString = String.format(Locale.CHINA, "%04d-%02d-%02d 00:00:00", year, month, day);
            Date date = format.parse(dateString);
            startTimestamp = date.getTime();
            // The window runs from 21:00 the evening before to 09:00 on the given day, in the
            // device's default time zone; if parsing fails, both ends stay 0.
            endTimestamp = startTimestamp + 9 * 60 * 60 * 1000; // + 9 hours
            startTimestamp -= 3 * 60 * 60 * 1000; // - 3 hours
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClusterQuery queryBuilder = DataSupport
                .where("recvTime BETWEEN " + startTimestamp + " AND " + endTimestamp
                        + " AND address='" + address + "' AND STATE >= 3");
        // Ascending time order is what the trimming, merging and segment sums below depend on.
        queryBuilder.mOrderBy = "recvTime" + " ASC";
        List list = queryBuilder.find(StateModel.class, false);
        Log.d("SleepRecord", String.format(Locale.ENGLISH, "%04d-%02d-%02d: list size:%d", year, month, day, list.size()));

        List<StateModel> results = new ArrayList<>();



        int packetIndex = BleManager.packetIndex;
        List<StateModel> sleepStates = new ArrayList<>(list);


        List<Integer> removeIndexList = new ArrayList<>();
        List<Integer> segmentsIndex  = new ArrayList<>();
        for (int i = 0; i < sleepStates.size(); i++) {
            long recvTime = sleepStates.get(i).getRecvTime();
            int state = sleepStates.get(i).getState();
        }

        // remove those with isSync 99 and isCurrent 99
        for (int i = 0; i < sleepStates.size(); i++) {
            int isSync = sleepStates.get(i).getIsSync();
            int isCurrent = sleepStates.get(i).getIsCurrent();

            if(isSync == 99 && isCurrent == 99){
                removeIndexList.add(i);
            }
        }
        Collections.sort(removeIndexList);
        for (int i = removeIndexList.size() - 1; i >= 0; i--) {
            sleepStates.remove(removeIndexList.get(i).intValue());
        }
        removeIndexList.clear();

        // remove those with isSync != 1
        for (int i = 0; i < sleepStates.size(); i++) {
            int isSync = sleepStates.get(i).getIsSync();
            if(isSync != 1){
                removeIndexList.add(i);
            }
        }
        Collections.sort(removeIndexList);
        for (int i = removeIndexList.size() - 1; i >= 0; i--) {
            sleepStates.remove(removeIndexList.get(i).intValue());
        }
        removeIndexList.clear();




        // trim states (3: deep sleep, 5: light sleep)
        int firstIndex = 0;
        for (int i = 0; i < sleepStates.size(); i++) {
            int state = sleepStates.get(i).getState();
            if (state == 3 || state == 5) {
                firstIndex = i;
                break;
            }
        }
        if (firstIndex > 0) {
            for (int i = firstIndex - 1; i >= 0; i--) {
                sleepStates.remove(i);
            }
        }
        // Keeps at most one record after the last sleep record. For example, with 10 records and
        // the last sleep record at index 6, lastIndex is 8 and indices 8 and 9 are removed.
        int lastIndex = -1;
        for (int i = sleepStates.size() - 1; i >= 0; i--) {
            int state = sleepStates.get(i).getState();
            if (state == 3 || state == 5) {
                if ((i != sleepStates.size() - 1) && (i != sleepStates.size() - 2)) {
                    lastIndex = i + 2;
                }
                break;
            }
        }
        if (lastIndex != -1) {
            for (int i = sleepStates.size() - 1; i >= lastIndex; i--) {
                sleepStates.remove(i);
            }
        }

        // check duplicate awake (state 4)
        for (int i = 0; i < sleepStates.size() - 1; i++) {
            if (i == sleepStates.size() - 1) {
                continue;
            }
            if (sleepStates.get(i).getState() == 4 && sleepStates.get(i + 1).getState() == 4) {
                removeIndexList.add(i + 1);
            }
        }
        Collections.sort(removeIndexList);
        for (int i = removeIndexList.size() - 1; i >= 0; i--) {
            sleepStates.remove(removeIndexList.get(i).intValue());
        }
        removeIndexList.clear();


        for (int i = 0; i < sleepStates.size(); i++) {
            long recvTime = sleepStates.get(i).getRecvTime();
            int state = sleepStates.get(i).getState();
        }
        // Keeps the first record for each recvTime and drops later records with the same
        // timestamp.
        List<StateModel> filteredSleepStates = new ArrayList<>();
        for (int i = 0; i < sleepStates.size(); i++) {
            boolean isDuplicate = false;
            for (StateModel model : filteredSleepStates) {
                if (model.getRecvTime() == sleepStates.get(i).getRecvTime()) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                filteredSleepStates.add(sleepStates.get(i));
            }
        }

        // Adds a record only when its state differs from the last record added. For example,
        // states 3,3,5,5,3 become 3,5,3, each stamped with the time of the first record in its
        // run.
        if (!filteredSleepStates.isEmpty()) {
            StateModel previous = filteredSleepStates.get(0);
            results.add(previous);
            for (int i = 1; i < filteredSleepStates.size(); i++) {
                if (filteredSleepStates.get(i).getState() == 1) {
                    filteredSleepStates.get(i).setState(4);
                }
                if (filteredSleepStates.get(i).getState() != previous.getState()) {
                    results.add(filteredSleepStates.get(i));
                    previous = filteredSleepStates.get(i);
                }
            }
        }
        if (results.isEmpty()) {
            return results;
        } else {
            // An awake entry at the window start is added only if the first change comes more than
            // two minutes after it. For example, with the window starting at 21:00 and a first
            // record at 21:01:30, the difference is 20:59:30 and nothing is inserted.
            long diff = results.get(0).getRecvTime() - 2 * 60 * 1000;
            if (diff > startTimestamp) {
                StateModel extendedStatModel = new StateModel();
                extendedStatModel.setRecvTime(startTimestamp);
                extendedStatModel.setState(4);
                results.add(0, extendedStatModel);
            }
            if (results.get(results.size() - 1).getRecvTime() < endTimestamp) {
                StateModel extendedStatModel = new StateModel();
                extendedStatModel.setRecvTime(endTimestamp);
                extendedStatModel.setState(4);
                results.add(extendedStatModel);
            }
        }

        // From the first sleep record on, each segment is credited to the state of the record that
        // starts it. Minutes are truncated by integer division, so a 3 at 23:00 followed by a 5 at
        // 23:45 adds 45 to deepSleep. A segment that starts in any other state adds one to
        // awakeTime, except the last segment.
        boolean sleepBegin = false;
        for (int i = 0; i < results.size(); i++) {
            StateModel stateModel = results.get(i);
            int state = stateModel.getState();
            if (!sleepBegin && (state == 3 || state == 5)) {
                sleepBegin = true;
            } else {
                if (sleepBegin) {
                    StateModel previousModel = results.get(i - 1);
                    int previousState = previousModel.getState();
                    if (previousState == 3) {
                        deepSleep += (stateModel.getRecvTime() - previousModel.getRecvTime()) / 60000;
                    } else if (previousState == 5) {
                        lightSleep += (stateModel.getRecvTime() - previousModel.getRecvTime()) / 60000;
                    } else {
                        if (i == results.size() - 1) {
                            // do not add Awake Sleep at the end
                        } else {
                            awakeTime++;
                        }
                    }
                }
            }
        }

        // check sleep record of yesterday
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Calendar months are zero-based; adding -1 day rolls back across month and year ends.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DATE, day);
        c.add(Calendar.DATE, -1);
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));


        List<SleepTimeModel> previousModels = DataSupport.where("recv_date = '" + date + "'" + " AND address='" + address + "'").find(SleepTimeModel.class, false);
        // A stored row for the previous date replaces all three computed totals.
        if (!previousModels.isEmpty()) {
            deepSleep = previousModels.get(0).getDeep();
            lightSleep = previousModels.get(0).getLight();
            awakeTime = previousModels.get(0).getAwake();
        }
        Log.d("SleepRecord", "deep: " + deepSleep + " light: " + lightSleep + " awake: " + awakeTime);

        // With no deep or light minutes, an empty list is returned so that callers show no sleep.
        if(deepSleep + lightSleep == 0) {
            results.clear();
        }

        return results;
    }


}
