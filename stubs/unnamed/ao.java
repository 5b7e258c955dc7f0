/* Stand-in for the ads SDK's ad size. No network. */
package unnamed;

/** Ad size. */
public class ao {

    public static final ao g = new ao();
}
