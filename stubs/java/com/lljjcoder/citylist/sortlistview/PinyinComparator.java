// Stand-in for the lljjcoder city list's PinyinComparator (com.lljjcoder.citylist.sortlistview),
// a library that isn't served: orders cities by their sort letter, "#" after A-Z, then by name.
package com.lljjcoder.citylist.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int c = l1.compareTo(l2);
        if (c != 0) {
            return c;
        }
        String n1 = CharacterParser.getInstance().getSelling(o1.getName());
        String n2 = CharacterParser.getInstance().getSelling(o2.getName());
        return n1.compareTo(n2);
    }
}
