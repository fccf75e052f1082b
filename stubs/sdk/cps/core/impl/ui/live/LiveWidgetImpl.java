// Stand-in for the maker's CPS SDK, which can't be had: an empty widget.
package sdk.cps.core.impl.ui.live;

import com.smart.system.cps.SmartCPSLiveWidget;
import com.smart.system.cps.SmartCPSLiveWidgetParams;

public class LiveWidgetImpl implements SmartCPSLiveWidget {
    public LiveWidgetImpl(SmartCPSLiveWidgetParams params) { }
}
