package com.hp.vse.ui.glib;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * DB that stores name->value mappings, in which each page has multiple
 * versions of name->value mappings.
 *
 */
public class VersionedNameValueDB {
    /**
     * Maps page name to PageData. findPageData creates an entry on first lookup, so even a read
     * such as getMostRecentVersion adds an unknown page. Every access locks the map, which is
     * also the lock findPageData holds.
     */
    private Map pages = Collections.synchronizedMap(new TreeMap());

    /**
     * Returns the most recent version number of the name -> value mappings
     * for the specified page name.  If no version has been added yet
     * for the specified page name, 0 is returned.
     *
     * @param pageName page name
     *
     * @return latest version number
     */
    public int getMostRecentVersion(String pageName) {
        // A page with no versions reports 0.
        PageData pageData = findPageData(pageName);
        return pageData.getMostRecentVersion();
    }

    /**
     * Returns the name -> value mappings for the specified page name
     * and version.  If a version is associated with this page name,
     * the returned NameValueMap is the same one that will be
     * returned by future <code>getNameValues</code> calls for this
     * page name and version.  So, callers of this method should use
     * synchronization in order to pass information about the name/value
     * mappings associated with this page and version.
     *
     * @param pageName page name
     * @param version version to be retrieved from the page specified
     * by <code>pageName</code>
     *
     * @return version name/value mapping for the page name
     */
    public synchronized NameValueMap getNameValues(String pageName,
                                                   int version)
    {
        PageData pageData = findPageData(pageName);
        return pageData.getNameValues(version);
    }

    /**
     * Returns the next avaiable version number for adding a new
     * version for the page name.  If this is the first version for
     * the page, zero will be returned.  Callers should ensure that
     * they store it in a thread-safe way when using this version
     * number for subsequent calls to <code>getNameValues</code>.
     *
     * @param pageName page name
     *
     * @return next available version
     */
    public int getNextVersion(String pageName) {
        PageData pageData = findPageData(pageName);
        return pageData.getNextVersion();
    }

    /**
     * Removes name->value mappings from the memory about the page
     * specified by <code>pageName</code>.
     *
     * @param pageName page name
     */
    public void resetNameValues(String pageName) {
        pages.remove(pageName);
    }

    /**
     * Removes all version and name->value mappings associated with
     * any page.
     */
    public void clear() {
        pages.clear();
    }

    /**
     * Returns a sorted array of versions that have been added for the
     * specified page name.
     *
     * @param pageName page name
     *
     * @return sorted array of versions associated with the specified
     * page name
     */
    public synchronized int[] getVersions(String pageName) {
        PageData pageData = findPageData(pageName);
        return pageData.getVersions();
    }

    private PageData findPageData(String pageName) {
        // The lookup is repeated under the lock on pages so that two callers creating the same
        // page end up sharing one PageData.
        PageData pageData = (PageData) pages.get(pageName);
        if (pageData == null) {
            synchronized (pages) {
                pageData = (PageData) pages.get(pageName);
                if (pageData == null) {
                    pageData = new PageData();
                    pages.put(pageName, pageData);
                }
            }
        }
        return pageData;
    }

    private static class PageData {
        private SortedMap versions = new TreeMap();
        private int nextVersion = 0;
        private int mostRecentVersion = 0;

        public synchronized int getMostRecentVersion() {
            return mostRecentVersion;
        }
        
        /**
         * A missing version is created on request. Its map is built from the nearest lower
         * existing version. For example, asking for 5 when 2 and 7 exist builds on 2's map.
         */
        private synchronized NameValueMap getNameValues(int version) {
            Integer key = new Integer(version);
            NameValueMap map = (NameValueMap) versions.get(key);
            if (map == null) {
                NameValueMap previousMap = getPreviousVersion(key);
                map = new NameValueMap(previousMap);
                versions.put(key, map);
                // This is the version created last, not the highest one. Creating 3 after 7 makes
                // it 3.
                mostRecentVersion = version;
                // nextVersion only advances across a contiguous run. With 0, 1 and 3 stored, it is
                // 2, and creating 2 moves it to 4. Creating a version above nextVersion leaves it
                // where it is.
                if (version == nextVersion) {
                    do {
                        ++nextVersion;
                    } while (versions.containsKey(new Integer(nextVersion)));
                }
            }
            return map;
        }
        
        private synchronized NameValueMap getPreviousVersion(Integer versionKey) { 
            // Version 0 and below never have a base map.
            if (versionKey.intValue() <= 0) {
                return null;
            }
            
            NameValueMap previousMap = null;
            // headMap holds only keys strictly below versionKey, so its last key is the nearest
            // lower version.
            SortedMap headMap = versions.headMap(versionKey);
            if (!headMap.isEmpty()) {
                previousMap = (NameValueMap) headMap.get(headMap.lastKey());
            }
            
            return previousMap;
        }
        
        public synchronized int getNextVersion() {
            // getNameValues always steps nextVersion past stored keys, so this version number is
            // never already in use.
            assert !versions.containsKey(new Integer(nextVersion));
            return nextVersion;
        }

        public synchronized int[] getVersions() {
            Object[] keys = versions.keySet().toArray();
            int[] versionNums = new int[keys.length];
            for (int i = 0; i < versionNums.length; ++i) {
                versionNums[i] = ((Integer) keys[i]).intValue();
            }
            // The keys come from a TreeMap and are already ascending; the sort keeps the
            // documented order regardless.
            Arrays.sort(versionNums);
            return versionNums;
        }
    }
}
