/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.common;

/** Callback types of x.http(): results are delivered on the main thread. */
public interface Callback {

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /** isOnCallback is true when the error was thrown by onSuccess itself. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
