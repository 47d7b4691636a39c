// Stand-in for stephentuso Welcome (com.stephentuso.welcome), not served in any registry: the members this app calls, written for it.
package com.stephentuso.welcome;

/** A page whose content is the app's own fragment: subclasses implement fragment(). */
public abstract class FragmentWelcomePage extends WelcomePage {
}
