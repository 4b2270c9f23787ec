/*
 * Shows a four-page onboarding pager whose visible page follows the OnboardingViewModel's step
 * value rather than swipes. Tapping the bottom text calls nextStep, the step observer relabels
 * that text and moves the pager, and finishEvent opens MainActivity in a fresh task.
 */
package com.ixnetra.ixtavio.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BindingActivity
import app.ui.icon.IconTextFragment
import com.ixnetra.ixtavio.R
import com.ixnetra.ixtavio.ui.main.MainActivity
import onboarding.OnboardingViewModel
import app.binding.ActivityWelcomeBinding

class WelcomeActivity :
    BindingActivity<ActivityWelcomeBinding>(ActivityWelcomeBinding::inflate) {

    override val viewModel: OnboardingViewModel by viewModels()

    lateinit var vpAdapter: BannerPagerAdapter

    override fun onInitView(savedInstanceState: Bundle?) {
        vpAdapter = BannerPagerAdapter(this)
        binding.viewPager.apply {
            adapter = vpAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The pager does not save or restore its own page, so the position comes only from the
            // step observer.
            isSaveEnabled = false
            // Swiping is off, so only a step change from the view model can move the page.
            isUserInputEnabled = false
            (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        binding.indicator.setViewPager(binding.viewPager)

        binding.nextText.text = getString(R.string.next)
        binding.nextText.setOnClickListener { viewModel.nextStep() }

        viewModel.step.observe(this) {
            when (it) {
                // Step 3 is the last of the adapter's four pages, so the button reads "start"
                // there and "next" everywhere else.
                3 -> binding.nextText.text = getString(R.string.start)
                else -> binding.nextText.text = getString(R.string.next)
            }
            // With smoothScroll false, the pager jumps to the page without animating.
            binding.viewPager.setCurrentItem(it, false)
        }

        viewModel.finishEvent.observe(this) {
            Intent(this, MainActivity::class.java).also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    class BannerPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * This count must match the positions 0–3 handled in createFragment. Any other position
         * throws.
         */
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> IconTextFragment.FACTORY.create(position, R.drawable.note_banner, R.string.note, R.string.note_to_desc)
                1 -> IconTextFragment.FACTORY.create(position, R.drawable.projects_banner, R.string.projects, R.string.projects_to_desc)
                2 -> IconTextFragment.FACTORY.create(position, R.drawable.matrix_banner, R.string.matrix, R.string.matrix_to_desc)
                3 -> IconTextFragment.FACTORY.create(position, R.drawable.calendar_banner, R.string.calendar, R.string.calendar_to_desc)
                else -> throw IllegalStateException()
            }
        }
    }
}
