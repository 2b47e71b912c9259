/*
 * Formats milliseconds as "m:ss", or as "h:mm:ss" once the value reaches an hour.
 */
package melneria.videoplayer.adapter;

public class Utilities {

    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        String minutesString = "" + minutes;

        // Minutes are zero-padded only when hours are shown: 3725000 ms gives 1 h, 125000 ms left,
        // so 2 min and 5 s, and "1:02:05".
        if (finalTimerString.length() > 0 && minutes < 10)
            minutesString = "0" + minutes;

        finalTimerString = finalTimerString + minutesString + ":" + secondsString;

        return finalTimerString;
    }

}
