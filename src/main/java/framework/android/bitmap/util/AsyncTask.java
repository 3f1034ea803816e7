package framework.android.bitmap.util;

/**
 * 后台任务：doInBackground 在线程池中执行，onPreExecute / onPostExecute 在主线程回调，
 * 交由平台的 AsyncTask 调度。
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
