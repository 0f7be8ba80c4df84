/*
 * Promoted-app record whose natural order is ascending priority; comparing with anything but an
 * AppInfo throws ClassCastException.
 */
package app.apps.model;

import java.io.Serializable;

public class AppInfo implements Comparable, Serializable {
    public int priority;
    public String iconUrl;
    public String name;
    public String packageName;

    @Override
    public int compareTo(Object o) {
        AppInfo info = (AppInfo)o  ;
        if (priority > info.priority) {
            return 1;
        }
        if (priority < info.priority) {
            return -1;
        }
        return 0;
    }
}
