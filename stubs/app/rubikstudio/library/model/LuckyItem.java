// Stand-in for the LuckyWheel library's item (rubikstudio.library), which no registry here serves.
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
