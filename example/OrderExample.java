/*
 * Formats an order line from a date and a decimal amount, prints it, writes it to a temporary file
 * through the framework File and reads it back before deleting the file. It then starts event
 * handling for an OrderExample instance, registers OrderTotalled and starts listening, all before
 * the task runs, so the task's return event has somewhere to go. The task sums two amounts on the
 * executor that UDSTaskMgr gives for that instance. main takes the next event, ends event handling
 * and prints the total and whether the event's source is that instance.
 */
import com.dalrenia.forte.framework.DateFormat;
import com.dalrenia.forte.framework.DateTimeData;
import com.dalrenia.forte.framework.File;
import com.dalrenia.forte.framework.NumericFormat;
import com.dalrenia.forte.framework.DecimalData;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.forte.framework.UDSEventMgr;
import com.dalrenia.forte.framework.UDSTaskExecutor;
import com.dalrenia.forte.framework.UDSTaskMgr;
import com.dalrenia.forte.framework.UDSTaskRunnable;

/**
 * A caller of the library: formats an order line, writes it to a file and reads it back, then
 * totals the order in a task on its own thread and waits for the task's return event.
 */
public class OrderExample {

    /** The event the task returns. */
    public static class OrderTotalled extends UDSEvent {
        /**
         * Left null until runTask sets it to a new DecimalData and adds into it.
         */
        public DecimalData total;
    }

    public static void main(String[] args) throws Exception {
        DateTimeData placed = new DateTimeData("05-Mar-2024 14:07:09");
        TextData line = new TextData("Order 17, placed ");
        // concat appends to line itself, so the date text and the amount that follow build one
        // TextData.
        line.concat(new DateFormat("dddd dd mmmm yyyy hh:mm").formatDate(placed));
        line.concat(", ");
        line.concat(new NumericFormat("#,##0.00").formatNumeric(new DecimalData("1234.5")));
        System.out.println(line);

        // A real temporary path on disk; the framework File is pointed at it by name.
        java.io.File path = java.io.File.createTempFile("order", ".txt");
        File file = new File();
        file.setLocalName(path.getPath());
        file.open(2, false);
        file.writeLine(line, 0);
        // The file is closed after writing and opened again before the read, so readLine starts at
        // the first line just written.
        file.close();
        file.open(1, false);
        TextData readBack = new TextData();
        file.readLine(readBack, false);
        file.close();
        file.remove();
        System.out.println("Read back: " + readBack);

        OrderExample window = new OrderExample();
        UDSEventMgr.beginEventHandling(window);
        // Registration comes before startListening and before the task starts, so the
        // OrderTotalled the task returns cannot arrive unregistered.
        UDSEventMgr.registerEvent(null, OrderTotalled.class, window);
        UDSEventMgr.startListening();
        UDSTaskExecutor executor = UDSTaskMgr.getTaskExecutor(window);
        executor.setTask(new UDSTaskRunnable() {
            public UDSEvent runTask() {
                OrderTotalled done = new OrderTotalled();
                done.total = new DecimalData();
                // Sets total to the sum of the two arguments: 1234.5 + 99.95 = 1334.45.
                done.total.add(new DecimalData("1234.5"), new DecimalData("99.95"));
                return done;
            }
        });
        executor.startTask();
        // The only registered event here is OrderTotalled, so the cast holds for the event the
        // task returns.
        OrderTotalled done = (OrderTotalled) UDSEventMgr.getNextEvent().getEvent();
        UDSEventMgr.endEventHandling();
        // qqSource is compared by reference with the instance passed to getTaskExecutor.
        System.out.println("Task returned the total " + done.total + " to " + (done.qqSource == window ? "this window" : "someone else"));
    }
}
