/*
 * Turns a FrameResponse page into a HashMap. The map holds the page's size as entriesCount, its
 * version as startIndex and its isFull flag as isMoreAvailable. Under entries it holds a list of
 * maps that EventSerializer builds for each certificate, kept in the page's order.
 */
package app.serialize;

import certmodel.CertificateEntry;
import app.frame.FrameResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageSerializer {
    private final FrameResponse page;

    public PageSerializer(FrameResponse page) {
        this.page = page;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        List<HashMap<String, Object>> list = new ArrayList<>();

        map.put("entriesCount", page.size());
        map.put("startIndex", page.getVersion());
        map.put("isMoreAvailable", page.isFull());

        for (CertificateEntry event : page.getCertificates()) {
            list.add(new EventSerializer(event).toMap());
        }

        map.put("entries", list);
        return map;
    }
}
