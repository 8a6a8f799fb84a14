/*
 * Turns the sort dialog choice into sortFilter, updates the button text, reloads the brand sale
 * list with that sort order and closes the dialog.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.DialogInterface;

/**
 * 정렬 방식 분류 다이얼로그 리스너.
 */
final class SortDialogListener implements DialogInterface.OnClickListener {
    private SubListFragment fragment;

    /*package*/ SortDialogListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices 0, 1 and 2 become sortFilter 1, 2 and 3, because 0 means no sort. Any other
        // index leaves the filter as it is, but the list still reloads.
        switch (which) {
            case 0:
                fragment.sortFilter = 1;
                break;
            case 1:
                fragment.sortFilter = 2;
                break;

            case 2:
                fragment.sortFilter = 3;
                break;

            default:
                break;
        }

        fragment.updateFilterText();
        fragment.loadBrandSale();

        dialog.dismiss();
    }
}
