// Stand-in for the Fragmentation library's base fragment (com.weikaiyun.fragmentation).
package com.weikaiyun.fragmentation

import androidx.fragment.app.Fragment

/** A plain androidx Fragment; show/hide reach it through onHiddenChanged. */
open class SupportFragment : Fragment(), ISupportFragment
