/*
 * Background task that loads FaceModel records for the current data address between two
 * timestamps. In mode 0 the raw records are returned. Mode 1 sums their counts into hourly buckets
 * and mode 2 into daily buckets, counted from the start time. query stores the mode, bucket count,
 * base time and callback, then executes the task. onPostExecute hands the list and the raw record
 * total to the callback on the main thread.
 */
package sport.charts;

import android.os.AsyncTask;
import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.FaceModel;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

public class FaceModelTask extends AsyncTask {

    public static interface FaceModelCallback {
        public void onResult(List<FaceModel> list, int total);
    }

    public int mode = 0;
    public int totalCount = 0;
    public int bucketCount;
    public long baseTime;
    public FaceModelCallback listener;

    /**
     * Adds each record's count to the first bucket j with baseTime + j*bin <= recvTime <= baseTime
     * + (j+1)*bin. Both edges are inclusive, so a time that falls exactly on a boundary goes to
     * the earlier bucket. Records outside every bucket are dropped. For example, with a base of 0
     * and hourly bins, a recvTime of 5,400,000 lands in bucket 1. The result models carry only
     * their count.
     */
    public final List<FaceModel> aggregateCounts(List<FaceModel> datas, long bin, int bucketCount, long baseTime) {
        List<FaceModel> results = new ArrayList<>();
        int[] counts = new int[bucketCount];
        for (int i = 0; i < datas.size(); i++) {
            long recvTime = datas.get(i).getRecvTime();
            for (int j = 0; j < bucketCount; j++) {
                if (recvTime >= j * bin + baseTime) {
                    if (recvTime <= (j + 1) * bin + baseTime) {
                        int c = counts[j];
                        c += datas.get(i).getCount();
                        counts[j] = c;
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < bucketCount; i++) {
            FaceModel model = new FaceModel();
            model.setCount(counts[i]);
            results.add(model);
        }
        return results;
    }

    /**
     * Loads the raw records of [start, end] and hands them to callback.
     */
    public void query(long start, long end, FaceModelCallback callback) {
        query(start, end, 0, 0, callback);
    }

    /**
     * Loads [start, end] summed into buckets: mode 1 hourly, 2 daily, counted from start.
     */
    public void query(long start, long end, int mode, int bucketCount, FaceModelCallback callback) {
        this.mode = mode;
        this.bucketCount = bucketCount;
        this.baseTime = start;
        this.listener = callback;
        // An AsyncTask can be executed only once, so each query call needs a new FaceModelTask.
        execute(new Long[]{start, end});
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Long[] params = (Long[]) objects;
        Log.d("FaceModelTask", "FaceModeTask doInBackground");
        long start;
        long end;
        // With fewer than two parameters the task returns null, and the callback then receives a
        // null list.
        if(params.length < 2){
            Log.e("FaceModelTask", "Params error");
            return null;
        } else {
            start = params[0];
            end = params[1];
        }
        Log.d("FaceModelTask", "start: " + start + " end: " + end);

        String address = UserData.getDataAddress();
        ClusterQuery queryBuilder = DataSupport
                .where("recvTime BETWEEN " + start + " AND " + end + " AND address = '" + address + "' ");
        // Newest records come first, which is the order of the list returned in mode 0.
        queryBuilder.mOrderBy = "recvTime DESC";
        List results = queryBuilder.find(FaceModel.class,false);
        // totalCount is the number of raw records in every mode, not the number of buckets.
        totalCount = results.size();
        if(mode == 1) {
            // hourly buckets
            List<FaceModel> transformedList = aggregateCounts(results, 60 * 60 * 1000, bucketCount, baseTime);
            return transformedList;
        } else if(mode == 2){
            // daily buckets
            List<FaceModel> transformedList = aggregateCounts(results, 24 * 60 * 60 * 1000, bucketCount, baseTime);
            return transformedList;
        } else {
            // raw records
            totalCount = results.size();
            return results;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        List<FaceModel> results = (List<FaceModel>) o;
        if(listener != null){
            listener.onResult(results, totalCount);
        }
    }
}
