package ixvelio.app.remove.screen.templates

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import kw.TemplateClickHandler
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.HomeListViewModel
import ixvelio.app.remove.melvovan.screen.home.view.HomeTemplateItemViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home's templates card: the template categories from the backend, one row a category.
 */
class TemplatesActivity : AppCompatActivity() {

    val viewModel: HomeListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_templates)
        val list = requireViewById<LinearLayout>(R.id.ll_template_categories)
        val empty = requireViewById<TextView>(R.id.tv_templates_empty)
        lifecycleScope.launch {
            viewModel.categories.collect { categories ->
                list.removeAllViews()
                for (category in categories) {
                    val row = TextView(this@TemplatesActivity)
                    row.text = category.titleName.orEmpty()
                    row.textSize = 18f
                    row.setTextColor(0xFF212121.toInt())
                    row.setPadding(0, 24, 0, 24)
                    row.setOnClickListener { showTemplates(category) }
                    list.addView(row)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.isEmpty.collect { empty.isVisible = it }
        }
        // The first category's templates show until another category is tapped.
        lifecycleScope.launch {
            viewModel.categories.collect { categories -> categories.firstOrNull()?.let { showTemplates(it) } }
        }
        // The category id from home's card may be null, which asks for every category.
        viewModel.loadCategories(intent.getStringExtra("category_id"))
    }

    /**
     * The category's templates, a row of home template cells (HomeTemplateItemViewModel, two
     * across, each with the template's thumbnail and name); a tap opens the template.
     */
    fun showTemplates(category: MelvoVanHomeTemplateCategory) {
        val list = requireViewById<EpoxyRecyclerView>(R.id.rv_category_templates)
        if (list.layoutManager !is LinearLayoutManager || (list.layoutManager as LinearLayoutManager).orientation != RecyclerView.HORIZONTAL) {
            list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            list.setItemSpacingDp(8)
        }
        list.withModels {
            for (template in category.items.orEmpty()) {
                val model = HomeTemplateItemViewModel()
                model.item = template
                model.assignedAttributes.set(0)
                model.gridCol = "2"
                model.assignedAttributes.set(1)
                model.clickListener = View.OnClickListener { openTemplate(template) }
                model.id(category.id + "/" + template.id)
                model.addTo(this)
            }
        }
    }

    /**
     * The first commit's TemplateClickHandler decides what a tapped template opens (the photo
     * picker with the template, or for several photos the template's own picker); it is kept here
     * without a view of its own and started on the first tap.
     */
    fun openTemplate(template: Template) {
        val handler = supportFragmentManager.findFragmentByTag("template_click") as? TemplateClickHandler
            ?: TemplateClickHandler().also { supportFragmentManager.beginTransaction().add(it, "template_click").commitNow() }
        handler.onTemplateSelected(template, template.requiredPro == true, false)
    }
}
