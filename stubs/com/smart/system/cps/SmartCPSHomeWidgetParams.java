// Stand-in for the maker's CPS SDK, which can't be had: what the host passes to create a widget.
package com.smart.system.cps;

public class SmartCPSHomeWidgetParams {
}
