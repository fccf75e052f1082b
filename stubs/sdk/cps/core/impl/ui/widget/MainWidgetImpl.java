// Stand-in for the maker's CPS SDK, which can't be had: an empty widget.
package sdk.cps.core.impl.ui.widget;

import com.smart.system.cps.SmartCPSMainWidget;
import com.smart.system.cps.SmartCPSMainWidgetParams;

public class MainWidgetImpl implements SmartCPSMainWidget {
    public MainWidgetImpl(SmartCPSMainWidgetParams params) { }
}
