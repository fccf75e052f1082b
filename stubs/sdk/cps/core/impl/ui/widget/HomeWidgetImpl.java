// Stand-in for the maker's CPS SDK, which can't be had: an empty widget.
package sdk.cps.core.impl.ui.widget;

import com.smart.system.cps.SmartCPSHomeWidget;
import com.smart.system.cps.SmartCPSHomeWidgetParams;

public class HomeWidgetImpl implements SmartCPSHomeWidget {
    public HomeWidgetImpl(SmartCPSHomeWidgetParams params) { }
}
