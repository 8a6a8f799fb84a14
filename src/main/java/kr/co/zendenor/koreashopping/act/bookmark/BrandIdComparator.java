/*
 * Orders brands by their index compared as text with the default-locale Collator, so the order is
 * not numeric: index 10 sorts before index 9 because "1" precedes "9".
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import java.text.Collator;
import java.util.Comparator;

import kr.co.zendenor.koreashopping.model.SearchResult;

final class BrandIdComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    BrandIdComparator() {
    }

    @Override
    public final int compare(Object object1, Object object2) {
        SearchResult brand1 = (SearchResult) object1;
        SearchResult brand2 = (SearchResult) object2;
        return this.collator.compare(Integer.toString(brand1.getIndex()), Integer.toString(brand2.getIndex()));
    }
}
