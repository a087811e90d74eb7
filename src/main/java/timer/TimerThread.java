package timer;

import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class TimerThread extends javax.swing.SwingWorker {
  private static volatile SwingWorker stopProcess;

  //Interrupts the thread by cancelling the process.
  public static void interrupt() {
    // Passing true interrupts the worker's sleep, which ends the countdown through the
    // InterruptedException handler.
    stopProcess.cancel(true);
  }
  /**Counts the timer down on the background thread, updating the display
   *once per second until the time runs out or the worker is cancelled.
   **/

  protected Object doInBackground() throws Exception {

   /**Everything is wrapped in a try catch to catch the InterruptedException
    *thrown when the worker is cancelled (by the Pause button
    *and in some cases the Reset button).
     */
    try {
      // Stored in the static field so that interrupt() can cancel whichever worker is currently
      // counting down; a newer worker replaces the older one here.
      stopProcess = this;
      while (stopProcess.isCancelled() == false) {
        /**initialize the workerStopped variable to false
         *to prepare for the next cycle.
         */
        TimerView.workerStopped = false;

        /**Count down once per second until the remaining
         *time reaches 0, updating the display each time.
         */
        while (TimerView.numberOfSeconds > 0) {

          //Conversion to hours left, minutes left, and seconds left
          int hoursDisplay = (int) Math
              .floor(TimerView.numberOfSeconds / 3600);
          System.out.println();
          // For 3725 seconds, hours is 1, minutes is (3725 - 3600) / 60 = 2, and seconds is 5.
          int minutesDisplay = (int) Math
              .floor((TimerView.numberOfSeconds - hoursDisplay * 3600) / 60);
          System.out.println();
          int secondsDisplay = (int) Math
              .floor(TimerView.numberOfSeconds - hoursDisplay * 3600
                  - minutesDisplay * 60);
          System.out.println();
          SwingUtilities.invokeLater(() -> {
            TimerView.jTextArea1.setText("Hours Left: " + hoursDisplay + "\nMinutes Left: "
                    + minutesDisplay + "\nSeconds Left: " + secondsDisplay);
            TimerView.jTextArea1.validate();
          });
          //Throws InterruptedException when the worker is cancelled while sleeping.
          Thread.sleep(1000);
          // Decremented only after a full sleep, so cancelling mid-second leaves the remaining
          // count at the value last shown.
          TimerView.numberOfSeconds--;
          System.out.println("numberOfSeconds = " + TimerView.numberOfSeconds);
        }
        Toolkit.getDefaultToolkit().beep();
        SwingUtilities.invokeAndWait(() -> {
          JOptionPane.showMessageDialog(TimerView.mainPanel,
              "Timer has expired.", "Expired", JOptionPane.INFORMATION_MESSAGE);

          TimerView.jTextArea1.setText("\nTimer completed."); //Letting the user know that the timer has completed.
          // Cancelling itself ends the outer loop, so the expiry dialog appears once per run.
          stopProcess.cancel(false);
          TimerView.jButton1.setEnabled(true);
          TimerView.jButton2.setEnabled(false);
          TimerView.jButton3.setEnabled(true);
        });
      }
    } catch (InterruptedException ex) {
      /**The InterruptedException is thrown when the Reset or Pause button
       *cancels the worker. Any other exception is caught below and reported.
       */
      System.out.println("Interrupted Exception caught. Thrown by Pause button and Reset Button, otherwise an error has occurred.");
    } catch (Exception e) {
      System.out.println("Exception: " + e + " in TimerThread.doInBackground method");
    }
    return null;
  }
}
