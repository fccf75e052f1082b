// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK. A download ad's
// confirmation step; the stand-in's ads open no downloads.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
