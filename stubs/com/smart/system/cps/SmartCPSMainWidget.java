// Stand-in for the maker's CPS SDK, which can't be had: a CPS view the host embeds.
package com.smart.system.cps;

public interface SmartCPSMainWidget {
}
