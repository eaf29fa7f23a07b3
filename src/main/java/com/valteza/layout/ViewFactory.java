/*
 * Builds Android views on request, giving each an id and a tag array that holds a type string and
 * default key=value property text, and records the highest id it has seen. createView dispatches a
 * type string to the matching create method, and resolveViewType turns a second set of strings
 * into those same type strings. createLayoutParams picks params for a child from its container's
 * class, and applyProperties feeds key=value text into a DrawableLoader one line at a time. Every
 * create method calls updateMaxId, so maxId is the one piece of shared state, and it only covers
 * ids that passed through this factory.
 */
package com.valteza.layout;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.app.support.MiscUtils;
import com.valteza.app.RoundImageView;
import com.valteza.app.TabLayout;
import com.valteza.app.DrawableLoader;
import com.valteza.app.x5.WebView;
import com.luckycat.utils.StringDecoder;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import pl.droidsonroids.gif.GifImageView;

/**
 * Stateless apart from the context and maxId, so one instance can build any number of views that
 * share the context given to the constructor.
 */
public class ViewFactory {
	// Highest view id handed out so far
	public int maxId = 0;
	/**
	 * Every view built here is constructed with this context; it is set once by the constructor
	 * and never reassigned.
	 */
	private Context context = null;
	public ViewFactory(Context ctx){context = ctx;}
	/**
	 * Tag layout is a four-slot array: the type string, the property text, then an empty string
	 * and null in the last two slots.
	 */
	private Object[] buildTag(String type,String props){
		return new Object[]{type,props,"",null};
	}
	/**
	 * Each create method follows the same order: construct with the shared context, set the id,
	 * attach the tag, then raise maxId. The id is taken as given, with no check for reuse.
	 */
	public SurfaceView createSurfaceView(int id){
		SurfaceView v = new SurfaceView(this.context);
		v.setId(id);
		// The tag's type literal is the same one createView tests before calling this method, so a
		// view's tag type can be fed back to createView to build another of its kind.
		v.setTag(buildTag(StringDecoder.decode("F7F8427BD225C417A0310D6673547AFE"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public ScrollView createScrollView(int id){
		ScrollView v = new ScrollView(this.context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("046786ACA2B2A6B9F68E8EF9D7119FC5"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public HorizontalScrollView createHorizontalScrollView(int id){
		HorizontalScrollView v = new HorizontalScrollView(this.context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("5904FAF6DF9DE53C7FC4B95E7FED26D650C279F69F296533"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public ViewPager createViewPager(int id){
		ViewPager v = new ViewPager(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("0587DFFD79FF2B81702DB742F0EA2411"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public DrawerLayout createDrawerLayout(int id){
		DrawerLayout v = new DrawerLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("9648D3675BE5406D265965666096F3C4"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public CoordinatorLayout createCoordinatorLayout(int id){
		CoordinatorLayout v = new CoordinatorLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("932EE2B71A2FCDB8C57D303A04DCDC7B4FD983F3C226AF61"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public AppBarLayout createAppBarLayout(int id){
		AppBarLayout v = new AppBarLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("66E67EB954ACDD4BD344A4A86B5CC568"),"width=-1\nheight=-2"));
		// Sets real params of MATCH_PARENT width and WRAP_CONTENT height, which match the width=-1
		// and height=-2 in the tag, since Android defines MATCH_PARENT as -1 and WRAP_CONTENT as
		// -2.
		v.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
		updateMaxId(id);
		return v;
	}
	
	public CollapsingToolbarLayout createCollapsingToolbarLayout(int id){
		CollapsingToolbarLayout v = new CollapsingToolbarLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("6A7FA949BD145A5BBCC9328368FFE8994F68F70597FBE7C3"),"width=-1\nheight=-2"));
		v.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
		updateMaxId(id);
		return v;
	}
	
	public Toolbar createToolbar(int id){
		Toolbar v = new Toolbar(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("CB010DA7C984DF64"),"width=-1\nheight=-3"));
		// Height comes from MiscUtils.getActionBarSize for this context instead of a fixed
		// constant, while width fills the parent.
		v.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,MiscUtils.getActionBarSize(context)));
		updateMaxId(id);
		return v;
	}
	
	public FloatingActionButton createFloatingActionButton(int id){
		FloatingActionButton v = new FloatingActionButton(context);
		v.setId(id);
		// Gives the button a stock platform drawable from android.R before tagging.
		v.setImageResource(android.R.drawable.ic_dialog_dialer);
		v.setTag(buildTag(StringDecoder.decode("A55B81E423E4CB649281323146EA354E8089A55E9C6F02BB"),"width=-2\nheight=-2\nsrc=17301544"));
		updateMaxId(id);
		return v;
	}
	
	public NestedScrollView createNestedScrollView(int id){
		NestedScrollView v = new NestedScrollView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("24F9A6BFD8990EB0C4D5A4D26147F9F0ADFEFD77BFA4D3CB"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public TabLayout createTabLayout(int id){
		TabLayout v = new TabLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("CD8D4C666CFE1552D2B3FACB3A124C33"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public RecyclerView createRecyclerView(int id){
		RecyclerView v = new RecyclerView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("DB295CBFA1052C8A58C2D270B041F7FF"),"width=-1\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public ConstraintLayout createConstraintLayout(int id){
		ConstraintLayout v = new ConstraintLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("C875F864D45F0344BA6EEBD5FD3646E61863D19378964DBA"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public VerticalViewPager createVerticalViewPager(int id){
		VerticalViewPager v = new VerticalViewPager(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("EF53BF6B233468FB019D3A2693BE2BA91525567723E7D162"),"width=-1\nheight=-2"));
		// As with AppBarLayout, params of full width and wrapped height are set on the view itself
		// and agree with the tag's width=-1, height=-2.
		v.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
		updateMaxId(id);
		return v;
	}
	
	public SwipeRefreshLayout createSwipeRefreshLayout(int id){
		SwipeRefreshLayout v = new SwipeRefreshLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("B25CBD4332E1766DB84D20429632EA991DD0B65428BD7A24"),"width=-1\nheight=-2"));
		v.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,WRAP_CONTENT));
		updateMaxId(id);
		return v;
	}
	
	public TextInputLayout createTextInputLayout(int id){
		TextInputLayout v = new TextInputLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("0B796777C01CF6945B182FBA9274A713"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public SwitchCompat createSwitchCompat(int id){
		SwitchCompat v = new SwitchCompat(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("645548FC2FD13068D642AA1D06D2D9B6"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}	
	
	public CardView createCardView(int id){
		CardView v = new CardView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("B7D5F809261BDC3F49514EBA20EB4A66"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	/**
	 * Compares type against one literal after another and returns from the first match, so order
	 * only matters if two literals decode alike. A type matching none gives null, and a null type
	 * throws NullPointerException from type.equals. Every literal is decoded afresh on each call.
	 */
	public View createView(int id,String type){
		
		if(type.equals(StringDecoder.decode("C96A7DDCFBCBF2FC3252282A1799BE87")))return createTextView(id);
		if(type.equals(StringDecoder.decode("EADA18676D14E223665443302174D806")))return createImageView(id);
		if(type.equals(StringDecoder.decode("E381160BD1544F8C")))return createButton(id);
		if(type.equals(StringDecoder.decode("0C2FB79B024C6418843472A6734A7989")))return createImageButton(id);
		if(type.equals(StringDecoder.decode("80C1E97B2D9BCB9ACB407E9248BFE23D")))return createEditText(id);
		if(type.equals(StringDecoder.decode("E85A7A364585C986A9C23E12E77DEA78")))return createRadioGroup(id);
		if(type.equals(StringDecoder.decode("95FC75DBF3D17A635CDFE33A94C39BAF")))return createRadioButton(id);
		if(type.equals(StringDecoder.decode("1F8727FF4D67D3019B33B171B768B1CC")))return createCheckBox(id);
		if(type.equals(StringDecoder.decode("6844D8F216F538980605F4FA60ADC66B")))return createListView(id);
		if(type.equals(StringDecoder.decode("7A6FCCD5C82646B2")))return createWebView(id);
		if(type.equals(StringDecoder.decode("E587DF4B74FE20C0")))return createSpinner(id);
		if(type.equals(StringDecoder.decode("A5399B13868F4EEF3696BC2BC02C4E53")))return createVideoView(id);
		if(type.equals(StringDecoder.decode("951E49EA0219D433")))return createGifImageView(id);
		if(type.equals(StringDecoder.decode("2102A5CDCF27D3CEBF182EBF3E0601AF")))return createRoundImageView(id);
		if(type.equals(StringDecoder.decode("8411F7B8C83CD42F5DAB5701C48F7D9B")))return createRatingBar(id);
		if(type.equals(StringDecoder.decode("EA0A2B8EBC8F5D3B")))return createSeekBar(id);
		// This branch builds the horizontal progress bar; a progress bar with a caller-chosen
		// style is only reachable through createViewWithStyle.
		if(type.equals(StringDecoder.decode("C6BA70ED8F6C44CFB192E284CD5AB985")))return createHorizontalProgressBar(id);
		if(type.equals(StringDecoder.decode("F38063A96380DF7D6B0275D00070FE46")))return createDatePicker(id);
		if(type.equals(StringDecoder.decode("3B9D93CC219C267A9EC01238B23F801A")))return createTimePicker(id);
		if(type.equals(StringDecoder.decode("6CA0631609EAE31AEF07BC4E45425719")))return createGridView(id);
		if(type.equals(StringDecoder.decode("BC5A6F12ABDF20DA3D9AED5F951B0221")))return createLinearLayout(id);
		if(type.equals(StringDecoder.decode("A205F5A64AB52C354403C0652CBD4C03")))return createRelativeLayout(id);
		if(type.equals(StringDecoder.decode("5D6938BF5285C15BFCC64D122A5602CC")))return createTableLayout(id);
		if(type.equals(StringDecoder.decode("46DE7EEEF190970F3FC67F49327B76C2")))return createTableRow(id);
		if(type.equals(StringDecoder.decode("81BA3FF7D9BC13223AA596202B1B7901")))return createFrameLayout(id);
		if(type.equals(StringDecoder.decode("F7F8427BD225C417A0310D6673547AFE")))return createSurfaceView(id);
		if(type.equals(StringDecoder.decode("046786ACA2B2A6B9F68E8EF9D7119FC5")))return createScrollView(id);
		if(type.equals(StringDecoder.decode("5904FAF6DF9DE53C7FC4B95E7FED26D650C279F69F296533")))return createHorizontalScrollView(id);
		if(type.equals(StringDecoder.decode("0587DFFD79FF2B81702DB742F0EA2411")))return createViewPager(id);
		if(type.equals(StringDecoder.decode("9648D3675BE5406D265965666096F3C4")))return createDrawerLayout(id);
		if(type.equals(StringDecoder.decode("932EE2B71A2FCDB8C57D303A04DCDC7B4FD983F3C226AF61")))return createCoordinatorLayout(id);
		if(type.equals(StringDecoder.decode("66E67EB954ACDD4BD344A4A86B5CC568")))return createAppBarLayout(id);
		if(type.equals(StringDecoder.decode("6A7FA949BD145A5BBCC9328368FFE8994F68F70597FBE7C3")))return createCollapsingToolbarLayout(id);
		if(type.equals(StringDecoder.decode("CB010DA7C984DF64")))return createToolbar(id);
		if(type.equals(StringDecoder.decode("A55B81E423E4CB649281323146EA354E8089A55E9C6F02BB")))return createFloatingActionButton(id);
		if(type.equals(StringDecoder.decode("24F9A6BFD8990EB0C4D5A4D26147F9F0ADFEFD77BFA4D3CB")))return createNestedScrollView(id);
		if(type.equals(StringDecoder.decode("CD8D4C666CFE1552D2B3FACB3A124C33")))return createTabLayout(id);
		if(type.equals(StringDecoder.decode("DB295CBFA1052C8A58C2D270B041F7FF")))return createRecyclerView(id);
		if(type.equals(StringDecoder.decode("C875F864D45F0344BA6EEBD5FD3646E61863D19378964DBA")))return createConstraintLayout(id);
		if(type.equals(StringDecoder.decode("EF53BF6B233468FB019D3A2693BE2BA91525567723E7D162")))return createVerticalViewPager(id);
		if(type.equals(StringDecoder.decode("B25CBD4332E1766DB84D20429632EA991DD0B65428BD7A24")))return createSwipeRefreshLayout(id);
		if(type.equals(StringDecoder.decode("0B796777C01CF6945B182FBA9274A713")))return createTextInputLayout(id);		
		if(type.equals(StringDecoder.decode("645548FC2FD13068D642AA1D06D2D9B6")))return createSwitchCompat(id);
		if(type.equals(StringDecoder.decode("B7D5F809261BDC3F49514EBA20EB4A66")))return createCardView(id);
		// Unknown types fall through to null, so callers must check the result before adding it to
		// a parent.
		return null;
	}
	
	/**
	 * Handles a single type literal, the same one createView sends to createHorizontalProgressBar,
	 * and builds the bar with the caller's style instead; any other type returns null without
	 * reading style.
	 */
	public View createViewWithStyle(int id,String type,Object style){
		
		// style goes through String.valueOf, so an Integer or a numeric string both work; null or
		// non-numeric text throws NumberFormatException.
		if(type.equals(StringDecoder.decode("C6BA70ED8F6C44CFB192E284CD5AB985")))return createProgressBar(id,Integer.parseInt(String.valueOf(style)));
		// Every type but the progress-bar literal lands here, even ones createView can build.
		return null;
	}
	
	// Picks layout params for a child added to the given container
	public ViewGroup.LayoutParams createLayoutParams(View parent,View child){
		
		// Checked first, so a TableRow child gets TableLayout params whatever its parent is.
		if(child instanceof TableRow)return new TableLayout.LayoutParams();
		
		// Must come before the LinearLayout test, because TableRow extends LinearLayout and its
		// cells would otherwise get plain LinearLayout params.
		if(parent instanceof TableRow)return new TableRow.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		
		// Children of CoordinatorLayout, AppBarLayout, CollapsingToolbarLayout and Toolbar start
		// at full width and wrapped height; the other containers wrap both ways.
		if(parent instanceof CoordinatorLayout)return new CoordinatorLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
		
		if(parent instanceof RecyclerView)return new CoordinatorLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
		
		// AppBarLayout is also a LinearLayout subclass, so this test has to stay ahead of the
		// LinearLayout branch.
		if(parent instanceof AppBarLayout)return new AppBarLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
		
		if(parent instanceof CollapsingToolbarLayout)return new CollapsingToolbarLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
		
		if(parent instanceof Toolbar)return new Toolbar.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
		
		if(parent instanceof ConstraintLayout)return new ConstraintLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		
		// TableLayout extends LinearLayout too, so it must be matched before the generic
		// LinearLayout check.
		if(parent instanceof TableLayout)return new TableLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		
		if(parent instanceof RelativeLayout)return new RelativeLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		
		if(parent instanceof DrawerLayout)return new DrawerLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		
		// Any remaining LinearLayout subclass, such as RadioGroup, gets LinearLayout params here.
		if(parent instanceof LinearLayout)return new LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
		
		// Fallback for FrameLayout, the scroll views and other containers, and also for a null
		// parent, since instanceof is false on null.
		return new ViewGroup.LayoutParams(WRAP_CONTENT,WRAP_CONTENT);
	}
	
	/**
	 * style is passed as the defStyleAttr argument with a null AttributeSet. The tag uses the same
	 * type literal as createHorizontalProgressBar and does not record the style, so the tag alone
	 * cannot tell the two apart.
	 */
	public ProgressBar createProgressBar(int id,int style) {
		ProgressBar v = new ProgressBar(this.context,null,style);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("C6BA70ED8F6C44CFB192E284CD5AB985"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	/**
	 * Translates one set of literals into the type literals createView accepts; each non-null
	 * result here is one createView tests, so the two calls can be chained. An unmatched string
	 * returns null, which must not go on to createView, whose type.equals would throw. A null str
	 * throws NullPointerException.
	 */
	public String resolveViewType(String str){
		// The input literal here is also the prefix createTextView puts in front of the id in its
		// default text.
		if(str.equals(StringDecoder.decode("46054EB8B5D84D6E")))return StringDecoder.decode("C96A7DDCFBCBF2FC3252282A1799BE87");
		if(str.equals(StringDecoder.decode("BAEF2B473DD1651D")))return StringDecoder.decode("EADA18676D14E223665443302174D806");
		if(str.equals(StringDecoder.decode("F220BD3A4A009175")))return StringDecoder.decode("E381160BD1544F8C");
		if(str.equals(StringDecoder.decode("7B92C7063932163651EF2EE6EE6944B4")))return StringDecoder.decode("0C2FB79B024C6418843472A6734A7989");
		if(str.equals(StringDecoder.decode("098474A03BAF2DDCA2BCA7C6BE79D12E")))return StringDecoder.decode("80C1E97B2D9BCB9ACB407E9248BFE23D");
		if(str.equals(StringDecoder.decode("E2507BB48F6B74EF6451E8989B6D30CF")))return StringDecoder.decode("E85A7A364585C986A9C23E12E77DEA78");
		if(str.equals(StringDecoder.decode("4FD24B7942E89251F70B5109C1C97C94")))return StringDecoder.decode("95FC75DBF3D17A635CDFE33A94C39BAF");
		if(str.equals(StringDecoder.decode("7755EE90ECAFEBB4")))return StringDecoder.decode("1F8727FF4D67D3019B33B171B768B1CC");
		if(str.equals(StringDecoder.decode("9CE3C6FE33EF1010")))return StringDecoder.decode("6844D8F216F538980605F4FA60ADC66B");
		if(str.equals(StringDecoder.decode("6CEE4180E012AAB7403E3F5E878C448E")))return StringDecoder.decode("7A6FCCD5C82646B2");
		if(str.equals(StringDecoder.decode("CEDBE23DC751B590D7B5E3DA1C00B351")))return StringDecoder.decode("E587DF4B74FE20C0");
		if(str.equals(StringDecoder.decode("01E30EB85562B754")))return StringDecoder.decode("8411F7B8C83CD42F5DAB5701C48F7D9B");
		if(str.equals(StringDecoder.decode("B5F190C0CD622343")))return StringDecoder.decode("A5399B13868F4EEF3696BC2BC02C4E53");
		if(str.equals(StringDecoder.decode("8C599A0D0EB9EC3EA2707E3958861D08")))return StringDecoder.decode("951E49EA0219D433");
		if(str.equals(StringDecoder.decode("F9D3C481281BA633E6A821EC9E9B4554")))return StringDecoder.decode("2102A5CDCF27D3CEBF182EBF3E0601AF");
		if(str.equals(StringDecoder.decode("334B7AA212F24073681024CF9CD2643A")))return StringDecoder.decode("EA0A2B8EBC8F5D3B");
		if(str.equals(StringDecoder.decode("B15C2ACB03C7E168F4AEC51E561D7066")))return StringDecoder.decode("C6BA70ED8F6C44CFB192E284CD5AB985");
		if(str.equals(StringDecoder.decode("282D861465B63F673AED961E8F5B7635")))return StringDecoder.decode("F38063A96380DF7D6B0275D00070FE46");
		if(str.equals(StringDecoder.decode("1D83BA51E6D6599DD2CB7900E839B3CB")))return StringDecoder.decode("3B9D93CC219C267A9EC01238B23F801A");
		if(str.equals(StringDecoder.decode("5E9EEFE6C54A282C436D60802FDB9408")))return StringDecoder.decode("6CA0631609EAE31AEF07BC4E45425719");
		if(str.equals(StringDecoder.decode("DDB17D0B9392E540ED37BAAA3360B922")))return StringDecoder.decode("BC5A6F12ABDF20DA3D9AED5F951B0221");
		if(str.equals(StringDecoder.decode("933E3EF7A4A9800AD1D0E4101EDBDEE3")))return StringDecoder.decode("A205F5A64AB52C354403C0652CBD4C03");
		if(str.equals(StringDecoder.decode("8BC3CEA9195134B0235132D603B282F1")))return StringDecoder.decode("5D6938BF5285C15BFCC64D122A5602CC");
		if(str.equals(StringDecoder.decode("5A7D0C0B9A5801D9E384D9629453393D")))return StringDecoder.decode("46DE7EEEF190970F3FC67F49327B76C2");
		if(str.equals(StringDecoder.decode("76AB726C358D0E623CA6336276F6293D")))return StringDecoder.decode("81BA3FF7D9BC13223AA596202B1B7901");
		if(str.equals(StringDecoder.decode("486EE5ED3656E459F7F099A378F19BF5")))return StringDecoder.decode("F7F8427BD225C417A0310D6673547AFE");
		if(str.equals(StringDecoder.decode("C85F3FC906BE43CB")))return StringDecoder.decode("046786ACA2B2A6B9F68E8EF9D7119FC5");
		if(str.equals(StringDecoder.decode("104D20FDA6969D15C7F280D7E1DC2514")))return StringDecoder.decode("5904FAF6DF9DE53C7FC4B95E7FED26D650C279F69F296533");		
		if(str.equals(StringDecoder.decode("AAACEB69642C916BB1D230FFDA2452FA")))return StringDecoder.decode("0587DFFD79FF2B81702DB742F0EA2411");
		if(str.equals(StringDecoder.decode("9BA4CA806645B8BA621AEF7AB262861B")))return StringDecoder.decode("9648D3675BE5406D265965666096F3C4");
		if(str.equals(StringDecoder.decode("7756667BD324BBF9AA6F30620951C6D8")))return StringDecoder.decode("932EE2B71A2FCDB8C57D303A04DCDC7B4FD983F3C226AF61");
		if(str.equals(StringDecoder.decode("8710F2CACD403703E68FDBD5A08B35A6")))return StringDecoder.decode("66E67EB954ACDD4BD344A4A86B5CC568");
		if(str.equals(StringDecoder.decode("242DC7E7AA060C2A0F2E8FDFDE5021762A03E564D59CF39D")))return StringDecoder.decode("6A7FA949BD145A5BBCC9328368FFE8994F68F70597FBE7C3");
		if(str.equals(StringDecoder.decode("4E63512426CE034BA65CDAD478AD7D32")))return StringDecoder.decode("CB010DA7C984DF64");
		if(str.equals(StringDecoder.decode("1B2E40FEF6861C952153C6936755065BD53F6E73423B3443")))return StringDecoder.decode("A55B81E423E4CB649281323146EA354E8089A55E9C6F02BB");
		if(str.equals(StringDecoder.decode("4577D25F8045FC8FAF0E3C5DF1DAFF70")))return StringDecoder.decode("24F9A6BFD8990EB0C4D5A4D26147F9F0ADFEFD77BFA4D3CB");
		if(str.equals(StringDecoder.decode("B3E7520DECF9A043DD50A7225D7DF24E")))return StringDecoder.decode("CD8D4C666CFE1552D2B3FACB3A124C33");		
		if(str.equals(StringDecoder.decode("B801672053E8A9234AB8E19A810591C0")))return StringDecoder.decode("DB295CBFA1052C8A58C2D270B041F7FF");
		if(str.equals(StringDecoder.decode("5DC566FB87433F7A22012F7D0243E5BE")))return StringDecoder.decode("C875F864D45F0344BA6EEBD5FD3646E61863D19378964DBA");		
		if(str.equals(StringDecoder.decode("0EED3FED27A1B2925AA066572E1A262A3D3A84D04204E880")))return StringDecoder.decode("EF53BF6B233468FB019D3A2693BE2BA91525567723E7D162");
		if(str.equals(StringDecoder.decode("F27B3AC8E4FA769944F43C757C9EE4CA70039EE980B236FE")))return StringDecoder.decode("B25CBD4332E1766DB84D20429632EA991DD0B65428BD7A24");
		if(str.equals(StringDecoder.decode("A89925B1DCA1DFA428E1C094C0127FC2F23602BA0A77EC96")))return StringDecoder.decode("0B796777C01CF6945B182FBA9274A713");
		if(str.equals(StringDecoder.decode("1EC8E14C7EBC02F1")))return StringDecoder.decode("645548FC2FD13068D642AA1D06D2D9B6");
		if(str.equals(StringDecoder.decode("6B58B083F0EC1830")))return StringDecoder.decode("B7D5F809261BDC3F49514EBA20EB4A66");
		return null;
	}
	
	/**
	 * Only ever raises the value. With maxId at 7, id 3 leaves it at 7 and id 12 sets it to 12. A
	 * negative id never lifts it above its starting 0, and repeated ids are not detected.
	 */
	public void updateMaxId(int id){
		if(this.maxId < id){
			this.maxId = id;
		}
	}
	
	// Applies each key=value line to the loader; false as soon as one fails
	public boolean applyProperties(DrawableLoader loader,String props){
	    // The two replacements run before splitting and in this order, so the second one also sees
	    // text produced by the first.
	    props = props.replace(StringDecoder.decode("7A6852D78F510B8A"), StringDecoder.decode("3A6D1481A1333BBC"));
	    props = props.replace(StringDecoder.decode("1C9A434E5698AE91"), StringDecoder.decode("331B963D6F8B797C"));
	    // Dropping carriage returns lets CRLF text split into the same lines as LF text; otherwise
	    // each value would keep a trailing \r.
	    props = props.replace("\r","");
		// Empty props gives one empty line with no '=', so nothing is applied and the method
		// returns true. Null props throws on the first replace.
		for(String prop : props.split("\n")){
		    // Lines starting with either decoded prefix are skipped before any '=' search, so they
		    // never reach the loader even if they contain '='.
		    if(prop.startsWith(StringDecoder.decode("8C70A81B6605F33B"))){
		        continue;
		    }
		    if(prop.startsWith(StringDecoder.decode("6BE928B3615AC43C"))){
		        continue;
		    }
			// Splits at the first '=' only, so a value may itself contain '=': "a=b=c" gives key
			// "a" and value "b=c". A line with no '=' is ignored without failing, and "=x" yields
			// an empty key.
			int pos = prop.indexOf('=');
			if(-1 != pos){
			    String key = prop.substring(0,pos);
			    String val = prop.substring(pos+1);
			    try{
	                // Only the key is lowercased; "Width=-2" reaches the loader as
	                // setProperty("width", "-2"), with the value untouched. If setProperty throws,
	                // lines already applied stay applied and later lines are never read.
	                loader.setProperty(key.toLowerCase(),val);
			    }catch(Exception e){return false;}
			}
		}
		// Reached only when every line was skipped, ignored or accepted by the loader.
		return true;
	}
	
	public TextView createTextView(int id){
		TextView v = new TextView(context);
		v.setId(id);
		// Default text is a decoded prefix followed by the id's decimal digits; for id 12 that is
		// the prefix then "12". The same string goes into the view and the tag's text entry, so
		// the two agree.
		String text = StringDecoder.decode("46054EB8B5D84D6E") + id;
		v.setText(text);
		v.setTag(buildTag(StringDecoder.decode("C96A7DDCFBCBF2FC3252282A1799BE87"),"width=-2\nheight=-2\ntext="+text));
		updateMaxId(id);
		return v;
	}
	
	public ImageView createImageView(int id){
		ImageView v = new ImageView(context);
		v.setId(id);
		// Shows the platform gallery drawable so the empty image has visible content; the tag's
		// src entry is written beside it.
		v.setImageResource(android.R.drawable.ic_menu_gallery);
		v.setTag(buildTag(StringDecoder.decode("EADA18676D14E223665443302174D806"),"width=-2\nheight=-2\nsrc=17301567"));
		updateMaxId(id);
		return v;
	}

	public Button createButton(int id){
		Button v = new Button(context);
		v.setId(id);
		String text = StringDecoder.decode("F220BD3A4A009175") + id;
		v.setText(text);
		v.setTag(buildTag(StringDecoder.decode("E381160BD1544F8C"),"width=-2\nheight=-2\ntext="+text));
		updateMaxId(id);
		return v;
	}
	
	public ImageButton createImageButton(int id){
		ImageButton v = new ImageButton(context);
		v.setId(id);
		// Uses a stock platform drawable, as createImageView does, and records a src entry in the
		// tag.
		v.setImageResource(android.R.drawable.ic_menu_revert);
		v.setTag(buildTag(StringDecoder.decode("0C2FB79B024C6418843472A6734A7989"),"width=-2\nheight=-2\nsrc=17301580"));
		updateMaxId(id);
		return v;
	}
	
	public EditText createEditText(int id){
		EditText v = new EditText(context);
		v.setId(id);
		String text = StringDecoder.decode("7D87259DB398669DE3BDBD69B1CECBDC") + id;
		// As with the other text widgets, the visible text and the tag's text entry are built from
		// one string, so they cannot differ.
		v.setText(text);
		v.setTag(buildTag(StringDecoder.decode("80C1E97B2D9BCB9ACB407E9248BFE23D"),"width=-2\nheight=-2\ntext="+text));
		updateMaxId(id);
		return v;
	}
	
	public RadioGroup createRadioGroup(int id){
		RadioGroup v = new RadioGroup(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("E85A7A364585C986A9C23E12E77DEA78"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public RadioButton createRadioButton(int id){
		RadioButton v = new RadioButton(context);
		v.setId(id);
		String text = StringDecoder.decode("4FD24B7942E89251F70B5109C1C97C94") + id;
		v.setText(text);
		v.setTag(buildTag(StringDecoder.decode("95FC75DBF3D17A635CDFE33A94C39BAF"),"width=-2\nheight=-2\ntext="+text));
		updateMaxId(id);
		return v;
	}

	public CheckBox createCheckBox(int id){
		CheckBox v = new CheckBox(context);
		v.setId(id);
		String text = StringDecoder.decode("4D23B118850B1F96DE89E810268B1222") + id;
		v.setText(text);
		v.setTag(buildTag(StringDecoder.decode("1F8727FF4D67D3019B33B171B768B1CC"),"width=-2\nheight=-2\ntext="+text));
		updateMaxId(id);
		return v;
	}

	public ListView createListView(int id){
		ListView v = new ListView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("6844D8F216F538980605F4FA60ADC66B"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public WebView createWebView(int id){
		WebView v = new WebView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("7A6FCCD5C82646B2"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public Spinner createSpinner(int id){
		Spinner v = new Spinner(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("E587DF4B74FE20C0"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public VideoView createVideoView(int id){
		VideoView v = new VideoView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("A5399B13868F4EEF3696BC2BC02C4E53"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public GifImageView createGifImageView(int id){
		GifImageView v = new GifImageView(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("951E49EA0219D433"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public RoundImageView createRoundImageView(int id){
		RoundImageView v = new RoundImageView(context);
		v.setId(id);
		// Same default drawable and src entry as createImageView, set on the app's own
		// RoundImageView class.
		v.setImageResource(android.R.drawable.ic_menu_gallery);
		v.setTag(buildTag(StringDecoder.decode("2102A5CDCF27D3CEBF182EBF3E0601AF"),"width=-2\nheight=-2\nsrc=17301567"));
		updateMaxId(id);
		return v;
	}
	
	public RatingBar createRatingBar(int id){
		RatingBar v = new RatingBar(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("8411F7B8C83CD42F5DAB5701C48F7D9B"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public SeekBar createSeekBar(int id){
		SeekBar v = new SeekBar(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("EA0A2B8EBC8F5D3B"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public ProgressBar createHorizontalProgressBar(int id){
		// Passes the platform progressBarStyleHorizontal attribute as defStyleAttr to get a
		// horizontal bar; the tag carries the same type literal that createViewWithStyle and
		// createProgressBar use.
		ProgressBar v = new ProgressBar(this.context,null,android.R.attr.progressBarStyleHorizontal);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("C6BA70ED8F6C44CFB192E284CD5AB985"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public DatePicker createDatePicker(int id){
		DatePicker v = new DatePicker(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("F38063A96380DF7D6B0275D00070FE46"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public TimePicker createTimePicker(int id){
		TimePicker v = new TimePicker(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("3B9D93CC219C267A9EC01238B23F801A"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public GridView createGridView(int id){
		GridView v = new GridView(context);
		v.setId(id);
		// As many columns fit as the width allows, each widened to fill the row.
		v.setNumColumns(GridView.AUTO_FIT);
		v.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		v.setTag(buildTag(StringDecoder.decode("6CA0631609EAE31AEF07BC4E45425719"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}
	
	public LinearLayout createLinearLayout(int id){
		LinearLayout v = new LinearLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("BC5A6F12ABDF20DA3D9AED5F951B0221"),"width=-2\nheight=-2\norientation=vertical"));
		updateMaxId(id);
		return v;
	}
	
	public RelativeLayout createRelativeLayout(int id){
		RelativeLayout v = new RelativeLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("A205F5A64AB52C354403C0652CBD4C03"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}

	public TableLayout createTableLayout(int id){
		TableLayout v = new TableLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("5D6938BF5285C15BFCC64D122A5602CC"),"width=-2\nheight=-2"));
		// Collapses column index 1, the second column counting from zero, so cells in that column
		// of rows added to this table are hidden.
		v.setColumnCollapsed(1,true);
		updateMaxId(id);
		return v;
	}
	
	public TableRow createTableRow(int id){
		TableRow v = new TableRow(context);
		v.setId(id);
		// Unlike every other create method, the tag's property text is empty, so it records no
		// width or height entries for the row.
		v.setTag(buildTag(StringDecoder.decode("46DE7EEEF190970F3FC67F49327B76C2"),""));
		updateMaxId(id);
		return v;
	}
	
	public FrameLayout createFrameLayout(int id){
		FrameLayout v = new FrameLayout(context);
		v.setId(id);
		v.setTag(buildTag(StringDecoder.decode("81BA3FF7D9BC13223AA596202B1B7901"),"width=-2\nheight=-2"));
		updateMaxId(id);
		return v;
	}

}
