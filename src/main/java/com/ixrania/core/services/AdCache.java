/*
 * Keeps a de-duplicated pool of ads grouped by device family and hands them out in rotation. add
 * fills both the flat list and the per-family lists, and getNextAd walks one family's list from a
 * single currentAd that all families share.
 */
package com.ixrania.core.services;

import com.ixrania.enums.AdDeviceFamily;
import com.ixrania.model.Ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCache {
    private List<Ad> ads;
    private Map<AdDeviceFamily, List<Ad>> adsByFamily;
    private Ad currentAd;

    public AdCache() {
        this.ads = new ArrayList<>();
        this.adsByFamily = new HashMap<>();
    }

    /**
     * An ad already in the flat list (by equals) is skipped entirely, so calling add again with
     * the same ads changes nothing. Family lists keep insertion order.
     */
    public void add(List<Ad> ads) {
        for (Ad ad : ads) {
            if(!this.ads.contains(ad)) {
                this.ads.add(ad);
                List<Ad> adsForFamily = this.adsByFamily.get(ad.getFamily());
                if(adsForFamily == null) {
                    adsForFamily = new ArrayList<>();
                    this.adsByFamily.put(ad.getFamily(), adsForFamily);

                }
                if(!adsForFamily.contains(ad)) {
                    adsForFamily.add(ad);
                }
            }
        }
    }

    public boolean hasAd(AdDeviceFamily family) {
        List<Ad> adsForFamily = this.adsByFamily.get(family);
        return adsForFamily != null && adsForFamily.size() > 0;
    }

    /**
     * Moves one step past currentAd within the family and wraps: with [A, B, C] and currentAd C,
     * index 2+1=3 is past the last index 2, so it falls back to 0 and A is returned. If currentAd
     * belongs to another family, indexOf gives -1 and rotation restarts at 0. When the family has
     * no ads, currentAd is returned unchanged, which can be null.
     */
    public Ad getNextAd(AdDeviceFamily familyOfAd) {
        if (hasAd(familyOfAd)) {
            List<Ad> adsForFamily = this.adsByFamily.get(familyOfAd);
            int currentAdIndex = 0;
            if (this.currentAd != null) {
                currentAdIndex = adsForFamily.indexOf(this.currentAd);
                currentAdIndex = currentAdIndex >= 0 ? currentAdIndex + 1 : 0;
            }
            currentAdIndex = currentAdIndex > adsForFamily.size() - 1 ? 0 : currentAdIndex;
            this.currentAd = adsForFamily.get(currentAdIndex);
        }
        return this.currentAd;
    }
}
