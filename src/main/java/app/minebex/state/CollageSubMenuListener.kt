package app.minebex.state

import ixvelio.app.remove.screen.minebex.MineBexActivity

/** The cell sub-menu's listener: the screen whose selected cell its buttons edit (CollageMenuClickListener). */
class CollageSubMenuListener(val activity: MineBexActivity)
