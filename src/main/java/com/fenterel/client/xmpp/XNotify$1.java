package com.fenterel.client.xmpp;

class XNotify$1 implements Runnable {
    XNotify owner;
    @Override
    public void run() {
        // Eleven steps from 0 to 100, 500 ms apart. An interrupt is logged and the loop keeps
        // going.
        for(int i =0;i <=100;i+=10) {
            owner.builder.setProgress(100, i, false);
            owner.updateNotification();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A progress of (0, 0) removes the progress bar.
        owner.builder.setContentText("下载完成").setProgress(0, 0, false);
        owner.updateNotification();
    }
}
