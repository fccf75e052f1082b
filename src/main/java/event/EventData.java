package event;

import com.smart.system.commonlib.DataMap;

/** A statistics event's extra data: where in its list the item stood. */
public class EventData {
    private final DataMap data;
    /**
     * -1 until setPosition is called.
     */
    private int position = -1;

    private EventData(DataMap data) {
        this.data = data;
    }

    public static EventData from(DataMap data) {
        return new EventData(data);
    }

    public EventData setPosition(String position) {
        // position must be decimal integer text; anything else throws NumberFormatException before
        // data is touched.
        this.position = Integer.parseInt(position);
        data.putString("position", position);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
