package app.promo;

class NoticeDialogTask implements Runnable {
    final NoticeCheckTask task;

    NoticeDialogTask(NoticeCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread, using the message and packageName that the check task filled in.
        task.owner.showUpdateDialog(task.activity, task.message, task.packageName);
    }
}
