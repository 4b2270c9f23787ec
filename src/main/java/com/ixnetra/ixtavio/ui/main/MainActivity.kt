/*
 * Runs the main screen. A bottom nav bar switches a three-page ViewPager2 (notes, matrix, home),
 * and an action menu appears while FolderViewModel.loading is true. The activity registers itself
 * with Purchases before inflation and passes customer info updates to the folder view model.
 * onInitView sets up the pager, the nav listeners and the menu observer. It then posts tab
 * restoration and the notification permission request so they run after the nav bar is attached.
 */
package com.ixnetra.ixtavio.ui.main

import app.core.AnalyticsLogger
import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BindingActivity
import app.calendar2.HomeFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.data.local.pref.Preferences
import app.binding.MainActivityBinding
import com.ixnetra.ixtavio.ui.projects.MatrixFragment
import folder.FolderViewModel
import notes.NotesFragment
import projects.ProjectsViewModel
import java.util.Calendar
import utils.hide
import utils.show

@SuppressLint("NonConstantResourceId")
class MainActivity :
    BindingActivity<MainActivityBinding>(MainActivityBinding::inflate),
    UpdatedCustomerInfoListener {

    override val statusBarColorRes: Int
        get() = R.color.colorPrimaryBackground

    override val navigationBarColorRes: Int
        get() = R.color.colorPrimaryBackground

    override val viewModel: FolderViewModel by viewModels()
    private val sharedViewModel: ProjectsViewModel by viewModels()

    /**
     * The -1 sentinel makes the first onStart always signal a change, unless Preferences.startWeek
     * is itself -1.
     */
    private var lastStartWeek = -1

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. The
     * result is only reported to Purchases as an attribute.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            sendNotificationsPermission(granted)
        }

    /**
     * Assigned in onInitView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var vpAdapter: PagerAdapter

    // Closes the selection menu on back press while it is shown
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeMenu()
        }
    }

    /**
     * Page indices 0, 1 and 2 match the nav ids notes, projects and calendar, the same order used
     * by the item listener and the list in onInitView. Any other position throws.
     */
    class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> NotesFragment()
                1 -> MatrixFragment()
                2 -> HomeFragment()
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * Purchases calls this on customer info updates once onPreInflate has set this activity as the
     * listener.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        viewModel.applyCustomerInfo(customerInfo)
    }

    /**
     * Runs before the binding is inflated, so updates arriving during setup still reach the view
     * model.
     */
    override fun onPreInflate() {
        Purchases.sharedInstance.updatedCustomerInfoListener = this
    }

    override fun onStart() {
        super.onStart()
        // Example: lastStartWeek is -1 and startWeek is 2, so the change is signalled; a later
        // start with startWeek still 2 returns early.
        if (lastStartWeek == Preferences.startWeek) return
        lastStartWeek = Preferences.startWeek
        sharedViewModel.firstDayOfWeekChanged.call()
    }

    private fun requestNotificationPermission() {

        // Runs from a posted task, so the binding may already be gone; in that case nothing is
        // requested.
        if (bindingOrNull?.bnvMain == null) return

        // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions no
        // request is made, and no attribute is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val state = NotificationManagerCompat.from(this).areNotificationsEnabled()
            if (!state) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun onEditClick() {
        viewModel.openFirstItem()
    }

    private fun onMoveClick() {
        viewModel.collectSelectedFolders()
    }

    private fun onCompleteClick() {
        viewModel.completeSelectedItems()
    }

    private fun onDeleteClick() {
        viewModel.onProjectsDeleteClicked()
    }

    /**
     * Tapping the already selected calendar tab resets the shared date selection to the current
     * time.
     */
    private fun onNavItemReselected(menuItem: MenuItem) {
        if (menuItem.itemId == R.id.calendar) {
            sharedViewModel.dateSelection.value = Calendar.getInstance()
        }
    }

    private fun restoreSelectedNavItem() {
        if (bindingOrNull?.bnvMain == null) return

        // Values 0, 1 and 2 pick a tab; any other value leaves the nav bar's default selection.
        // Setting selectedItemId goes through the item-selected listener, which moves the pager.
        when (Preferences.lastMainScreen) {
            0L -> {
                binding.bnvMain.selectedItemId = R.id.notes
                binding.bnvMain.menu.findItem(R.id.notes).isChecked = true
            }

            1L -> {
                binding.bnvMain.selectedItemId = R.id.projects
                binding.bnvMain.menu.findItem(R.id.projects).isChecked = true
            }

            2L -> {
                binding.bnvMain.selectedItemId = R.id.calendar
                binding.bnvMain.menu.findItem(R.id.calendar).isChecked = true
            }
        }
    }

    private fun sendNotificationsPermission(granted: Boolean) {
        if (granted) {
            Purchases.sharedInstance.setAttributes(mapOf("notifications_permission" to "granted"))
        } else {
            Purchases.sharedInstance.setAttributes(mapOf("notifications_permission" to "disabled"))
        }
    }

    /**
     * The loading observer turns false into a hidden menu and a disabled back callback.
     */
    fun closeMenu() {
        viewModel.loading.value = false
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        AnalyticsLogger.logEvent("using_app")
        Purchases.sharedInstance.setAttributes(mapOf("lb_count_using_app" to Preferences.countUsingApp.toString()))

        // The callback starts disabled and is tied to this activity's lifecycle, so back press
        // only closes the menu while it is shown.
        onBackPressedDispatcher.addCallback(this, backCallback)

        vpAdapter = PagerAdapter(this)

        binding.bnvMain.itemIconTintList = null
        val pager = binding.vpMain
        pager.adapter = vpAdapter
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The pager does not restore its own page, which is why a recreated activity moves it from
        // the nav selection further down.
        pager.isSaveEnabled = false
        // A limit of 4 is above the page count of 3, so all three fragments stay alive once they
        // have been created.
        pager.offscreenPageLimit = 4
        // Swiping is off; only the nav bar changes pages.
        pager.isUserInputEnabled = false
        // ViewPager2's first child is its internal RecyclerView. Turning off its overscroll
        // removes the edge glow.
        val child = pager.getChildAt(0)
        child as RecyclerView
        child.overScrollMode = View.OVER_SCROLL_NEVER

        var firstOpen = true
        binding.bnvMain.setOnItemReselectedListener { onNavItemReselected(it) }

        // Returning true lets the nav bar show the tapped item as selected. Pages switch without
        // animation.
        binding.bnvMain.setOnItemSelectedListener {
            when (it.itemId) {

                R.id.calendar -> {
                    if (firstOpen) {
                        firstOpen = false
                    }
                    binding.vpMain.setCurrentItem(2, false)
                }

                R.id.notes -> {

                    if (firstOpen) {
                        firstOpen = false
                    }
                    binding.vpMain.setCurrentItem(0, false)
                }

                R.id.projects -> {
                    if (firstOpen) {
                        firstOpen = false
                    }
                    binding.vpMain.setCurrentItem(1, false)
                }
            }
            true
        }

        // Alpha 1 marks an action that applies to the current selection and 0.5 a dimmed one. The
        // click listeners stay attached either way.
        viewModel.loading.observe(this) {
            if (it) {
                if (viewModel.pendingOpen) binding.llEdit.alpha =
                    1f else binding.llEdit.alpha = 0.5f

                if (viewModel.folderSelectionMode) binding.llMove.alpha =
                    1f else binding.llMove.alpha = 0.5f

                // completeSelected is checked first, so when both flags are true the label reads
                // complete.
                if (viewModel.completeSelected) {
                    binding.llComplete.alpha = 1f
                    binding.tvCompMenu.text = getString(R.string.complete)
                } else if (viewModel.uncompleteSelected) {
                    binding.llComplete.alpha = 1f
                    binding.tvCompMenu.text = getString(R.string.not_complete)
                } else {
                    binding.llComplete.alpha = 0.5f
                    binding.tvCompMenu.text = getString(R.string.complete)
                }

                if (viewModel.deleteMode) {
                    binding.llDelete.alpha = 1f
                } else binding.llDelete.alpha = 0.5f

                binding.llMenu.show()
                backCallback.isEnabled = true
            } else {
                binding.llMenu.hide()
                backCallback.isEnabled = false
            }
        }

        binding.llEdit.setOnClickListener { onEditClick() }
        binding.llMove.setOnClickListener { onMoveClick() }
        binding.llComplete.setOnClickListener { onCompleteClick() }
        binding.llDelete.setOnClickListener { onDeleteClick() }

        // On a fresh start the tab comes from Preferences.lastMainScreen once the nav bar is
        // attached.
        if (savedInstanceState == null) binding.bnvMain.post { restoreSelectedNavItem() }
        // A recreated nav restores its tab without calling the listener, so the pager, which
        // keeps no state of its own, is moved to that tab here.
        else binding.bnvMain.post {
            // Example: selectedItemId is R.id.projects, which is index 1, so the pager shows page
            // 1, the matrix fragment.
            binding.vpMain.setCurrentItem(listOf(R.id.notes, R.id.projects, R.id.calendar).indexOf(binding.bnvMain.selectedItemId), false)
        }

        viewModel.refreshPurchaseUserCache()
        sharedViewModel.loadCounts()

        // Queued on the same view after the tab restore post, so the permission prompt comes after
        // the first tab is shown.
        binding.bnvMain.post { requestNotificationPermission() }
    }
}
