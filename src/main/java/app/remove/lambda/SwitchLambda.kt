/*
 * Packs many unrelated zero-argument tasks into one function object: invoke switches on kind and
 * casts target to the type that branch expects. Some branches build objects: a NavController for a
 * NavHostFragment, view models for three activities, a polymorphic serial descriptor, or a string
 * array describing settings. Others run a stored callback, send Unit, or return the target itself.
 * Kind 5 searches a node tree for the first node whose flags carry bit 0x400. The only state is
 * the target and kind fixed at construction.
 */
package app.remove.lambda

import androidx.activity.ComponentActivity
import androidx.navigation.fragment.NavHostFragment
import app.ads2.AdsManager
import app.popup.RewardAdsDialog
import app.popup.SelectTierDialog
import app.premium.PremiumBottomSheet
import app.premium.PremiumOfferSheet
import app.premium.PremiumViewModel
import app.remove.foundation.IndexedLambda
import app.remove.scan.ImageProcessor
import app.removebg.viewmodel.RemoveBackgroundViewModel
import app.support.AnimUtils
import galtavik.state.EditorViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.editor.customview.PagRewardWrapper
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity

/**
 * Lambda arity 0 matches Function0. A target whose type does not match what its kind expects fails
 * with ClassCastException at the cast inside invoke, not at construction.
 */
class SwitchLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        val target = this.target

        return when (kind) {
            // Gives the same duration scale that CollectSuspendLambda reads from a scope's
            // context.
            0 -> AnimUtils.durationScale((target as CoroutineScope).coroutineContext)

            1 -> {
                // The array starts with settings.a.a, then holds an optional "under-migration:"
                // entry, then one "@key:value" entry per map entry in the map's iteration order.
                // For example, with b null and c holding key "lib" whose value's a is "warn", the
                // result is [settings.a.a, "@lib:warn"].
                val settings = target as wo.v_2
                buildList {
                    add(settings.a.a)

                    val migrationLevel = settings.b
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.a)
                    }

                    for (entry in settings.c.entries) {
                        add("@" + entry.key + ":" + entry.value.a)
                    }
                }.toTypedArray()
            }

            2 -> {
                // Kinds 2, 9 and 16 follow the same steps for different activities and view model
                // classes. Each passes the activity's view-model store, its default creation
                // extras and the result of o_2.q(activity) to q0.j0.
                val activity: ComponentActivity = target as GaltaVikActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = com.facebook.appevents.o_2.q(activity)
                com.facebook.internal.q0.j0(
                    EditorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null,
                    scope, null
                )
            }

            3 -> {
                (target as x.j).u.invoke()
                true
            }

            4 -> {
                (target as x.c0_2).I?.invoke()
                true
            }

            5 -> {
                val owner: i1.n_2 = target as x.o0_2
                // The search starts at owner.a_5. pending collects matching delegates whenever
                // more than one is found on the same node.
                var node: i1.n_2? = owner.a_5
                var pending: y0.d_2<i1.n_2>? = null
                // Checks this node and its delegates first, then walks the children for the first node of kind 0x400.
                while (true) {
                    // When the found node's F0().a is false, fallback is passed as the third
                    // argument to n1.d_2.i, together with 7.
                    val fallback = n1.j.h
                    // Reaching null means neither the node nor its delegates were an n1.s_2, so
                    // the search moves on to the descendants.
                    if (node == null) {
                        val root = owner.a_5
                        // Precondition: the root must have m set, otherwise this branch throws
                        // instead of scanning.
                        if (!root.m) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }

                        // Stack of branches still to visit, starting with room for 16. It is
                        // seeded with root.f, or through h2.g_2.a when the root has no f.
                        val branches = y0.d_2(arrayOfNulls<i1.n_2>(16))
                        val firstChild = root.f
                        if (firstChild == null) {
                            h2.g_2.a(branches, root)
                        } else {
                            branches.b(firstChild)
                        }

                        while (branches.l()) {
                            // Takes the entry at the top index c - 1, so branches are handled last
                            // in, first out.
                            val branch = branches.n(branches.c - 1) as i1.n_2
                            // A branch with bit 0x400 clear in d is not scanned itself; h2.g_2.a
                            // is called with it and the loop moves on.
                            if ((branch.d and 0x400) == 0) {
                                h2.g_2.a(branches, branch)
                                continue
                            }

                            // Walks the sibling chain through f and stops at the first sibling
                            // whose c carries bit 0x400.
                            var child: i1.n_2? = branch
                            while (child != null) {
                                if ((child.c and 0x400) != 0) {
                                    var delegates: y0.d_2<i1.n_2>? = null
                                    var candidate: i1.n_2? = child
                                    while (candidate != null) {
                                        if (candidate is n1.s_2) {
                                            // The first n1.s_2 found ends the whole call. It
                                            // returns C(candidate) when F0().a is true, otherwise
                                            // i(candidate, 7, fallback).
                                            return if (candidate.F0().a) {
                                                n1.d_2.C(candidate)
                                            } else {
                                                n1.d_2.i(candidate, 7, fallback)
                                            }
                                        }

                                        // Expands a matching h2.o_2 through its o chain. If
                                        // exactly one delegate has bit 0x400, that delegate
                                        // becomes the candidate and is checked again. If two or
                                        // more match, the candidate and each match are pushed onto
                                        // delegates. Example: d1 set, d2 clear, d3 set gives count
                                        // 2 at d3, so d1 and d3 are pushed and the candidate
                                        // becomes null.
                                        if ((candidate.c and 0x400) != 0 && candidate is h2.o_2) {
                                            var delegate: i1.n_2? = candidate.o
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = y0.d_2(arrayOfNulls<i1.n_2>(16))
                                                        }

                                                        if (candidate != null) {
                                                            delegates.b(candidate)
                                                            candidate = null
                                                        }

                                                        delegates.b(delegate)
                                                    }
                                                }

                                                delegate = delegate.f
                                            }

                                            if (count == 1) {
                                                continue
                                            }
                                        }

                                        // The next candidate comes from the delegates stack. The
                                        // loop ends when h2.g_2.c yields null.
                                        candidate = h2.g_2.c(delegates)
                                    }
                                    // Only the first flagged sibling is examined, and the rest of
                                    // that sibling chain is skipped.
                                    break
                                }

                                child = child.f
                            }
                        }

                        // false is returned only after every branch has been taken off the stack
                        // without meeting an n1.s_2.
                        return false
                    }

                    // Applies to the node itself the same delegate expansion as for descendants,
                    // using pending as its stack.
                    if (node !is n1.s_2) {
                        if ((node.c and 0x400) != 0 && node is h2.o_2) {
                            var delegate: i1.n_2? = node.o
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.c and 0x400) != 0) {
                                    if (++count == 1) {
                                        node = delegate
                                    } else {
                                        if (pending == null) {
                                            pending = y0.d_2(arrayOfNulls<i1.n_2>(16))
                                        }

                                        if (node != null) {
                                            pending.b(node)
                                            node = null
                                        }

                                        pending.b(delegate)
                                    }
                                }

                                delegate = delegate.f
                            }

                            if (count == 1) {
                                continue
                            }
                        }

                        // Runs when the node has no delegates to follow or has several. An empty
                        // pending stack gives null, which starts the descendant scan.
                        node = h2.g_2.c(pending)
                        continue
                    }

                    return if (node.F0().a) {
                        n1.d_2.C(node)
                    } else {
                        n1.d_2.i(node, 7, fallback)
                    }
                }
            }

            6 -> {
                val fragment = target as NavHostFragment
                // Precondition: the fragment must be attached, or this branch throws
                // IllegalStateException.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = u7.j0_2(context)
                // The fragment and then its view-model store are handed to the controller before
                // any navigator is registered on navController.v.
                navController.x(fragment)
                navController.y(fragment.viewModelStore)
                val dialogNavigator = x7.d_2(fragment.requireContext(), fragment.childFragmentManager)
                val navigatorProvider = navController.v
                navigatorProvider.a(dialogNavigator)
                val id = fragment.id
                // An id of 0 or -1 falls back to R.id.nav_host_fragment_container. For example, id
                // 0 uses that resource, while id 42 stays 42.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.a(x7.f_2(fragment.requireContext(), fragment.childFragmentManager, containerId))

                // Any saved controller state is read and restored first. Only then is a provider
                // registered under the same key so that future state can be saved.
                val restoredState = fragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                if (restoredState != null) {
                    navController.t(restoredState)
                }

                fragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", x7.m_2(navController, 0))
                // A graph id saved earlier overwrites fragment.c, so it takes priority over the
                // one in the arguments.
                val graphState = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    fragment.c = graphState.getInt("android-support-nav:fragment:graphId")
                }

                fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", x7.m_2(fragment, 1))
                val graphId = fragment.c
                val navInflater = navController.C
                // A nonzero fragment.c is inflated through the lazy inflater with no start
                // arguments. Otherwise the graph id and start-destination bundle come from the
                // arguments, and if both ids are 0 no graph is set.
                if (graphId != 0) {
                    navController.w(navInflater.value.b(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")

                    if (argumentGraphId != 0) {
                        navController.w(navInflater.value.b(argumentGraphId), startDestinationArgs)
                    }
                }

                navController
            }

            7 -> {
                // Only a to.s_2 argument is looked up, by name, in the map xo.e_2.b. A missing
                // entry or any other argument type gives an empty map.
                val argument = (target as xo.i_2).d
                val enumArgument = argument as? to.s_2
                val targetEnum = if (enumArgument != null) {
                    (xo.e_2.b as Map<*, *>)[lp.f_2.e(enumArgument.b.name).b()] as oo.n_2?
                } else {
                    null
                }
                // A found entry becomes a qp.i_2 built from the class id for ko.m_2.v and the
                // found entry's name, stored under key xo.c_2.c.
                val value = if (targetEnum != null) {
                    qp.i_2(lp.b_2.j(ko.m_2.v), lp.f_2.e(targetEnum.name))
                } else {
                    null
                }

                if (value != null) mapOf(xo.c_2.c to value) else emptyMap()
            }

            8 -> {
                val argument = (target as xo.j).d
                // to.g_2 uses a(), and to.s_2 goes through g9.g_2.B. Any other argument gives an
                // empty map, otherwise the value is stored under xo.c_2.b.
                val value = if (argument is to.g_2) {
                    xo.e_2.a(argument.a())
                } else if (argument is to.s_2) {
                    xo.e_2.a(g9.g_2.B(argument))
                } else {
                    null
                }

                if (value != null) mapOf(xo.c_2.b to value) else emptyMap()
            }

            9 -> {
                val activity: ComponentActivity = target as PremiumPlanActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = com.facebook.appevents.o_2.q(activity)
                com.facebook.internal.q0.j0(
                    PremiumViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null,
                    scope, null
                )
            }

            // Kinds 10, 11 and the else branch return the target unchanged; the cast only checks
            // its type.
            10 -> target as PremiumOfferSheet
            11 -> target as PremiumBottomSheet
            12 -> {
                // The element chosen from the events by kn.o_2.w0 is returned only when it is a
                // y7.t0_2 whose a is REFRESH; otherwise the result is null.
                val events = (((target as y7.o0_2).b.b as androidx.compose.foundation.lazy.layout.l1_2).c as y7.u_2).b()
                val event = kn.o_2.w0(events) as y7.w0_2?
                if (event is y7.t0_2 && event.a == y7.k0_2.REFRESH) event else null
            }

            13 -> {
                (target as y7.e_2).m.a(Unit)
                Unit
            }

            14 -> {
                // The keys come from a LinkedHashMap, so the result keeps insertion order. A key
                // is kept only if b.e().d() is true and yp.g_2.c does not contain it, and each
                // kept key is mapped through i().
                val classIds = ((target as zp.c_2).i.a as LinkedHashMap<*, *>).keys
                val kept = classIds.filter { key ->
                    val classId = key as lp.b_2
                    classId.b.e().d() && !yp.g_2.c.contains(classId)
                }
                kept.map { (it as lp.b_2).i() }
            }

            // Kinds 15 and 19 look up ImageProcessor and AdsManager through a(..., null, null) on
            // the value o_2.q gives for the activity or dialog.
            15 -> com.facebook.appevents.o_2.q(target as EditMaskActivity).a(ImageProcessor::class, null, null)

            16 -> {
                val activity: ComponentActivity = target as RemoveBackgroundActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = com.facebook.appevents.o_2.q(activity)
                com.facebook.internal.q0.j0(
                    RemoveBackgroundViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null,
                    scope, null
                )
            }

            17 -> {
                val localDensity = i2.q1_2.f
                val node = target as z.u1_2
                // Reads the value for i2.q1_2.f at this node and wraps it in PagRewardWrapper. The
                // adapter is stored in node.B.a, and Unit is returned.
                val density = h2.g_2.e(node, localDensity) as d3.b_2
                val wrapper = PagRewardWrapper(density)
                node.B.a = RewardWrapperAdapter(wrapper)
                Unit
            }

            18 -> {
                val polymorphicKind = br.c_2.i
                val serializer = target as zq.d_2
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" with kind br.c_2.i
                // and no type parameters. IndexedLambda(serializer, 14) is its builder, and the
                // result is wrapped with serializer.a in br.b_2.
                val descriptor = kotlin.jvm.internal.l_2.J(
                    "kotlinx.serialization.Polymorphic", polymorphicKind, arrayOf<br.g_2>(),
                    IndexedLambda(serializer, 14)
                )
                br.b_2(descriptor, serializer.a)
            }

            // Any kind outside 0 to 19, including negative ones, reaches the else branch and is
            // cast to SelectTierDialog.
            19 -> com.facebook.appevents.o_2.q(target as RewardAdsDialog).a(AdsManager::class, null, null)
            else -> target as SelectTierDialog
        }
    }
}
