#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for every data-bound layout whose Impl is in the tree.

The layouts are in post-processed data-binding form: root tagged layout/<name>_0, binding_N tags,
@+id views of the class the Impl's constructor casts to, and <include>s as direct children of the
slot named in setIncludes, in the order of the setIncludes arrays. Placement beyond that is a
heuristic (id'd row containers adopt the leaf views that follow them) plus the OVERRIDES below.
Not part of the build; rerun by hand: python3 build/layoutgen/gen_bound.py
"""
import os, re, sys
from xml.sax.saxutils import escape

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import parse_impls as P

RES = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "src", "main", "res"))

EXTRA = {  # layouts bound by Impls that no mapper in the tree lists
    "activity_logging": "ui.logging.ActivityLoggingBindingImpl",
    "fragment_form_single": "app.form.ui.FormSingleWithQuestionBinding",
    "item_multiple_entry": "app.form.ui.ItemMultipleEntryImpl",
    "item_single_entry": "app.form.ui.ItemSingleEntryImpl",
}

# layout -> {slot: parent slot}; beats the heuristics
HAND = {"activity_main"}  # written by hand (checked by verify.py like the rest)

OVERRIDES = {
    "activity_main": {1: 4, 5: 4, 7: 6},
}

LINEAR = {"android.widget.LinearLayout", "android.widget.TableRow", "android.widget.RadioGroup",
          "android.widget.TableLayout"}
SINGLE = {"android.widget.ScrollView", "androidx.core.widget.NestedScrollView", "android.widget.HorizontalScrollView",
          "androidx.swiperefreshlayout.widget.SwipeRefreshLayout"}
FREE = {"android.widget.RelativeLayout", "android.widget.FrameLayout", "androidx.cardview.widget.CardView",
        "androidx.constraintlayout.widget.ConstraintLayout", "androidx.coordinatorlayout.widget.CoordinatorLayout",
        "androidx.drawerlayout.widget.DrawerLayout", "com.teldetro.mobile.widget.EBDrawerLayout",
        "com.teldetro.mobile.iv.recipient.view.floating.FloatDragLayout"}
GROUPS = LINEAR | SINGLE | FREE
ADOPTERS = {"android.widget.LinearLayout", "android.widget.RelativeLayout", "androidx.cardview.widget.CardView",
            "android.widget.TableRow", "androidx.constraintlayout.widget.ConstraintLayout", "android.widget.RadioGroup"}
DYNAMIC = re.compile(r"container|content|accounts|app_msg|fragment|_list$|list_|msg|realtab|fl_|frame|buttons$|tools$")
LISTS = {"androidx.recyclerview.widget.RecyclerView", "android.widget.ListView", "android.widget.GridView",
         "com.teldetro.mobile.widget.LoadMoreListView", "com.teldetro.mobile.widget.NoScrollListView",
         "android.webkit.WebView", "androidx.viewpager.widget.ViewPager", "androidx.viewpager2.widget.ViewPager2",
         "com.teldetro.mobile.widget.EBViewPager", "com.teldetro.mobile.mapengine.EBMapView",
         "com.github.chrisbanes.photoview.PhotoView"}
TEXTS = {"android.widget.TextView", "androidx.appcompat.widget.AppCompatTextView", "android.widget.CheckedTextView"}
EDITS = {"android.widget.EditText", "com.teldetro.mobile.widget.ClearEditText",
         "com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText"}
BUTTONS = {"android.widget.Button"}
CHECKS = {"android.widget.CheckBox", "android.widget.RadioButton"}
IMAGES = {"android.widget.ImageView", "android.widget.ImageButton", "de.hdodenhof.circleimageview.CircleImageView",
          "com.teldetro.mobile.widget.ShadeImageView"}

FRAMEWORK_PREFIX = ("android.widget.", "android.view.", "android.webkit.")


def tagname(cls):
    for p in FRAMEWORK_PREFIX:
        if cls.startswith(p) and cls.count(".") == 2:
            return cls[len(p):]
    return cls


PREFIXES = ("tv_", "txt_", "btn_", "cb_", "ckb_", "et_", "iv_", "ll_", "rl_", "rb_", "lv_", "rv_", "layout_", "text_")


def human(name):
    if not name:
        return ""
    n = name
    for p in PREFIXES:
        if n.startswith(p) and len(n) > len(p):
            n = n[len(p):]
            break
    n = re.sub(r"([a-z])([A-Z])", r"\1 \2", n).replace("_", " ").strip()
    return n[:1].upper() + n[1:].lower() if n else ""


def fullscreen(name):
    return bool(re.match(r"(activity_|fragment_|base_viewpage|incident_chat_fragment|layout_webview|account_activate)", name)) \
        and "dialog" not in name


class Node:
    def __init__(self, slot, cls, vid=None, tag=None, include=None):
        self.slot, self.cls, self.vid, self.tag, self.include = slot, cls, vid, tag, include
        self.children = []
        self.attrs = {}


def build(name, impl):
    casts, ids, incs, n = impl["casts"], impl["ids"], impl["includes"], impl["slots"]
    inc_slots = {}
    for p, names, idxs in incs:
        for lay, i in zip(names, idxs):
            inc_slots[i] = (p, lay)
    nodes = {}
    for s in range(n):
        if s in inc_slots:
            nodes[s] = Node(s, None, include=inc_slots[s][1])
            continue
        cls = casts.get(s, "android.view.View")
        if s == 0:
            nodes[s] = Node(0, cls, tag="layout/%s_0" % name)
        elif s in ids:
            nodes[s] = Node(s, cls, vid=ids[s])
        else:
            nodes[s] = Node(s, cls, tag="binding_%d" % s)
    parent = {}
    ov = OVERRIDES.get(name, {})
    inc_parents = {p for p, _, _ in incs}
    # heuristic adoption, in slot order
    adopter = None
    for s in range(1, n):
        nd = nodes[s]
        if s in inc_slots:
            parent[s] = inc_slots[s][0]
            continue
        if s in ov:
            parent[s] = ov[s]
            continue
        cls = nd.cls
        isgroup = cls in GROUPS or cls in LISTS
        if adopter is not None and not isgroup and cls not in ("androidx.constraintlayout.widget.Guideline",):
            parent[s] = adopter
            if cls == "android.widget.Switch" or cls in CHECKS or (cls in IMAGES and "arrow" in (nd.vid or "")):
                adopter = None
            continue
        adopter = None
        parent[s] = 0
        if cls in ADOPTERS and nodes[0].cls in GROUPS and s not in inc_parents and \
                not (nd.vid and DYNAMIC.search(nd.vid)):
            adopter = s
        if cls in SINGLE and s + 1 < n and s + 1 not in inc_slots and s + 1 not in ov \
                and nodes[s + 1].cls != "androidx.constraintlayout.widget.Guideline":
            # a scroll view / refresh layout wraps the view that follows it
            parent[s + 1] = s
    # pull SINGLE-nested ones out of the loop's later overwrite
    for s in range(1, n):
        if s - 1 >= 1 and nodes[s - 1].cls in SINGLE and s not in inc_slots and s not in ov and parent.get(s) != s - 1 \
                and nodes[s].cls != "androidx.constraintlayout.widget.Guideline":
            if nodes[s].cls in LISTS or nodes[s].cls in GROUPS or True:
                parent[s] = s - 1
    # root that cannot hold children: everything stays directly under it only if it's a group
    if nodes[0].cls not in GROUPS:
        for s in range(1, n):
            if parent.get(s) == 0:
                raise SystemExit("%s: root %s has children" % (name, nodes[0].cls))
    # includes' parents and tagged parents with includes must be groups
    order = sorted(range(1, n))
    for s in order:
        nodes[parent[s]].children.append(nodes[s])
    # includes in setIncludes array order within each parent: sort children so includes of a parent
    # keep their array order (slot order among them may differ)
    for p, names, idxs in incs:
        par = nodes[p]
        inc_nodes = [nodes[i] for i in idxs]
        pos = [i for i, c in enumerate(par.children) if c in inc_nodes]
        for k, i in enumerate(sorted(pos)):
            par.children[i] = inc_nodes[k]
    return nodes


def xml_attrs(d):
    return "".join('\n%s="%s"' % (k, escape(v, {'"': "&quot;"})) for k, v in d.items())


def leaf_attrs(nd, ctx):
    """ctx: dict(orient='vertical'|'horizontal'|'free', fill=bool (may take remaining height), scroll=bool)"""
    cls, vid = nd.cls, nd.vid or ""
    a = {}
    horiz = ctx["orient"] == "horizontal"
    W, H = "match_parent", "wrap_content"
    if cls in TEXTS:
        a["android:textSize"] = "16sp"
        a["android:textColor"] = "#212121"
        a["android:padding"] = "8dp"
        if vid:
            a["android:text"] = human(vid)
        if horiz:
            W = "0dp"; a["android:layout_weight"] = "1"
        if cls == "android.widget.CheckedTextView":
            W = "wrap_content" if not horiz else W
            a["android:checkMark"] = "?android:attr/listChoiceIndicatorMultiple"
    elif cls in EDITS:
        a["android:textSize"] = "16sp"
        a["android:padding"] = "8dp"
        a["android:hint"] = human(vid) if vid else ""
        if not a["android:hint"]:
            del a["android:hint"]
        if horiz:
            W = "0dp"; a["android:layout_weight"] = "1"
    elif cls in BUTTONS:
        W = "wrap_content"
        a["android:text"] = human(vid) or "OK"
        a["android:textSize"] = "16sp"
    elif cls in CHECKS:
        W = "wrap_content"
        a["android:textSize"] = "16sp"
        if vid:
            a["android:text"] = human(vid)
    elif cls == "android.widget.Switch":
        W = "wrap_content"
        a["android:padding"] = "8dp"
    elif cls in IMAGES:
        W = H = "wrap_content"
        if "arrow" in vid:
            W = H = "24dp"
        elif cls == "de.hdodenhof.circleimageview.CircleImageView" or "avatar" in vid:
            W = H = "48dp"
        a["android:contentDescription"] = human(vid) or "Image"
        if cls != "de.hdodenhof.circleimageview.CircleImageView":
            a["android:adjustViewBounds"] = "true"
    elif cls == "android.widget.ProgressBar":
        W = H = "wrap_content"
        if "horizontal" in vid.lower() or "percent" in vid.lower():
            W = "match_parent"
            a["style"] = "?android:attr/progressBarStyleHorizontal"
    elif cls == "android.widget.SeekBar":
        pass
    elif cls == "android.view.View":
        if "dot" in vid:
            W = H = "8dp"
            a["android:background"] = "#F44336"
        else:
            H = "1dp"
            a["android:background"] = "#DDDDDD"
            if horiz:
                W, H = "1dp", "match_parent"
    elif cls == "androidx.constraintlayout.widget.Guideline":
        W = H = "wrap_content"
        a["android:orientation"] = "vertical"
        a["app:layout_constraintGuide_percent"] = "0.35"
    elif cls in LISTS:
        if ctx["fill"]:
            H = "0dp" if ctx["orient"] == "vertical" else "match_parent"
            if ctx["orient"] == "vertical":
                a["android:layout_weight"] = "1"
        elif ctx.get("inscroll") and cls not in ("androidx.recyclerview.widget.RecyclerView",) or \
                cls in ("android.webkit.WebView", "com.teldetro.mobile.mapengine.EBMapView", "androidx.viewpager.widget.ViewPager",
                        "androidx.viewpager2.widget.ViewPager2", "com.teldetro.mobile.widget.EBViewPager",
                        "com.github.chrisbanes.photoview.PhotoView"):
            H = "240dp" if not ctx.get("parentfill") else "match_parent"
        if ctx.get("parentfill"):
            H = "match_parent"; a.pop("android:layout_weight", None)
    elif cls == "com.google.android.material.tabs.TabLayout" or cls == "com.teldetro.mobile.widget.SegmentTabLayout":
        H = "48dp" if "Segment" in cls else "wrap_content"
    elif cls == "com.teldetro.mobile.widget.SideBar":
        W, H = "24dp", "match_parent" if ctx["orient"] != "vertical" else "240dp"
    elif cls == "com.teldetro.mobile.iv.recipient.view.HorizontalPercentView":
        H = "8dp"
    elif cls == "com.teldetro.mobile.widget.CircularProgressBar":
        W = H = "48dp"
    elif cls == "com.prolificinteractive.materialcalendarview.MaterialCalendarView":
        pass
    elif cls == "androidx.appcompat.widget.AppCompatSpinner":
        pass
    return W, H, a


def emit(nd, ctx, out, indent, is_root=False, name=""):
    pad = "    " * indent
    if nd.include:
        a = {"layout": "@layout/" + nd.include}
        if ctx["orient"] == "free":
            a["android:layout_width"] = "match_parent"
            a["android:layout_height"] = "wrap_content"
            if nd.include != "app_bar":
                if ctx.get("constraint"):
                    a["app:layout_constraintBottom_toBottomOf"] = "parent"
                else:
                    a["android:layout_alignParentBottom"] = "true"
        out.append(pad + "<include" + xml_attrs(a).replace("\n", "\n" + pad + "    ") + " />")
        return
    cls = nd.cls
    if cls in GROUPS or is_root or nd.children:
        W, H, a = group_attrs(nd, ctx, is_root, name)
    else:
        W, H, a = leaf_attrs(nd, ctx)
    head = {}
    if is_root:
        head["xmlns:android"] = "http://schemas.android.com/apk/res/android"
        head["xmlns:app"] = "http://schemas.android.com/apk/res-auto"
    if nd.vid:
        head["android:id"] = "@+id/" + nd.vid
    head["android:layout_width"] = W
    head["android:layout_height"] = H
    if nd.tag:
        head["android:tag"] = nd.tag
    head.update(ctx.get("extra", {}))
    head.update(a)
    tn = tagname(cls)
    attrs = xml_attrs(head).replace("\n", "\n" + pad + "    ")
    if not nd.children and nd.vid and cls in ("android.widget.RelativeLayout", "android.widget.LinearLayout",
            "androidx.cardview.widget.CardView") and LABELLED.search(nd.vid) and not DYNAMIC.search(nd.vid):
        lab = {"android:layout_width": "match_parent", "android:layout_height": "wrap_content",
               "android:padding": "12dp", "android:textSize": "16sp", "android:textColor": "#212121",
               "android:text": human(nd.vid)}
        out.append(pad + "<" + tn + attrs + ">")
        out.append(pad + "    <TextView" + xml_attrs(lab).replace("\n", "\n" + pad + "        ") + " />")
        out.append(pad + "</" + tn + ">")
        return
    if not nd.children:
        out.append(pad + "<" + tn + attrs + " />")
        return
    out.append(pad + "<" + tn + attrs + ">")
    emit_children(nd, out, indent + 1, is_root, name, ctx)
    out.append(pad + "</" + tn + ">")


def kind(cls):
    if cls in LINEAR:
        return "linear"
    if cls in SINGLE:
        return "single"
    return "free"


def group_attrs(nd, ctx, is_root, name):
    cls = nd.cls
    a = {}
    W, H = "match_parent", "wrap_content"
    if is_root:
        H = "match_parent" if fullscreen(name) else "wrap_content"
        if not fullscreen(name) and cls not in LINEAR:
            pass
        if cls in TEXTS or cls in EDITS or cls in CHECKS or cls in BUTTONS or cls in IMAGES or cls not in GROUPS:
            W2, H2, a = leaf_attrs(nd, dict(orient="vertical", fill=False))
            if cls in CHECKS or cls in BUTTONS:
                W2 = "match_parent"
            return W2, (H2 if H2 != "0dp" else "wrap_content"), a
        if fullscreen(name) and cls in ("android.widget.LinearLayout",):
            a["android:background"] = "#FFFFFF"
    elif cls in LISTS or cls in SINGLE:
        if ctx["fill"] and ctx["orient"] == "vertical":
            H = "0dp"; a["android:layout_weight"] = "1"
        elif ctx.get("parentfill"):
            H = "match_parent"
        elif cls in SINGLE:
            H = "wrap_content"
    elif ctx.get("parentfill") and cls in ("androidx.drawerlayout.widget.DrawerLayout", "com.teldetro.mobile.widget.EBDrawerLayout"):
        H = "match_parent"
    elif cls in ("com.teldetro.mobile.widget.EBDrawerLayout", "androidx.drawerlayout.widget.DrawerLayout"):
        H = "match_parent"
    if cls == "android.widget.LinearLayout" or cls == "android.widget.RadioGroup":
        a["android:orientation"] = "horizontal" if row_like(nd) else "vertical"
        if row_like(nd):
            a["android:gravity"] = "center_vertical"
            a["android:padding"] = "8dp"
    elif cls == "android.widget.TableLayout":
        a["android:stretchColumns"] = "1"
    elif cls == "androidx.cardview.widget.CardView":
        if not is_root:
            a["android:layout_margin"] = "8dp"
        else:
            a["app:cardCornerRadius"] = "4dp"
            a["app:cardUseCompatPadding"] = "true"
    elif cls == "android.widget.RelativeLayout" and not is_root and nd.children:
        a["android:minHeight"] = "48dp"
    return W, H, a


def row_like(nd):
    kids = [c for c in nd.children if not c.include]
    if not kids or len(kids) > 4:
        return False
    has_ctl = any(c.cls in IMAGES or c.cls == "android.widget.Switch" or c.cls in CHECKS for c in kids)
    return has_ctl and all(c.cls not in GROUPS and c.cls not in LISTS and c.cls not in EDITS for c in kids) and nd.vid is not None


LABELLED = re.compile(r"layout|button|_row|^ll_|^rl_|exposures|keys|logs|data$|policy$|use$|_lay$|volume")


def arrange(nd):
    kids = list(nd.children)
    if kids and kids[0].include != "app_bar":
        bars = [c for c in kids if c.include == "app_bar"]
        firstinc = next((c for c in kids if c.include), None)
        if bars and firstinc is bars[0]:
            kids.remove(bars[0]); kids.insert(0, bars[0])
    if row_like(nd):
        texts = [c for c in kids if c.cls in TEXTS]
        kids = texts + [c for c in kids if c not in texts]
    return kids


def emit_children(nd, out, indent, is_root, name, pctx):
    cls = nd.cls
    k = kind(cls)
    kids = arrange(nd)
    full = (is_root and fullscreen(name)) or pctx.get("parentfill") or (pctx["fill"] and cls in LISTS | SINGLE)
    inscroll = pctx.get("inscroll") or cls in SINGLE and "SwipeRefresh" not in cls
    if k == "linear":
        orient = "horizontal" if row_like(nd) else "vertical"
        ctx = dict(orient=orient, fill=bool(full) and not inscroll, inscroll=inscroll)
        for c in kids:
            emit(c, ctx, out, indent, name=name)
        return
    if k == "single":
        if len(kids) == 1 and not kids[0].include:
            c = kids[0]
            ctx = dict(orient="vertical", fill=False, inscroll=inscroll, parentfill="SwipeRefresh" in cls)
            emit(c, ctx, out, indent, name=name)
            return
        incs = [c for c in kids if c.include]
        if incs and len(kids) > 1:
            raise SystemExit("%s: include under single-child %s with siblings" % (name, cls))
        wrap = Node(-1, "android.widget.LinearLayout")
        wrap.children = kids
        emit(wrap, dict(orient="vertical", fill=False, inscroll=inscroll), out, indent, name=name)
        return
    # free containers
    constraint = "constraintlayout" in cls
    incs = [c for c in kids if c.include]
    guides = [c for c in kids if c.cls == "androidx.constraintlayout.widget.Guideline" and constraint]
    drawer = "DrawerLayout" in cls
    rest = [c for c in kids if c not in incs and c not in guides]
    fctx = dict(orient="free", fill=False, constraint=constraint, inscroll=inscroll)
    for c in incs:
        emit(c, fctx, out, indent, name=name)
    for c in guides:
        emit(c, fctx, out, indent, name=name)
    has_bar = any(c.include == "app_bar" for c in incs)
    if drawer:
        # first child is the content, others are drawers at start
        for i, c in enumerate(rest):
            ctx = dict(orient="free", fill=False, parentfill=True)
            if i > 0:
                ctx["extra"] = {"android:layout_gravity": "start"}
                if c.cls not in GROUPS:
                    pass
            emit(c, ctx, out, indent, name=name)
        return
    if not rest:
        return
    extra = {}
    if has_bar:
        extra["android:layout_marginTop"] = "?attr/actionBarSize"
    if len(rest) == 1 and (rest[0].cls in GROUPS or rest[0].cls in LISTS):
        ctx = dict(orient="free", fill=False, parentfill=bool(full), extra=extra, inscroll=inscroll)
        emit(rest[0], ctx, out, indent, name=name)
        return
    horiz = row_like(nd) and not is_root
    wrap = Node(-1, "android.widget.LinearLayout")
    wrap.children = rest
    pad = "    " * indent
    a = {"android:layout_width": "match_parent",
         "android:layout_height": "match_parent" if full else "wrap_content",
         "android:orientation": "horizontal" if horiz else "vertical"}
    if horiz:
        a["android:gravity"] = "center_vertical"
        a["android:padding"] = "8dp"
    a.update(extra)
    out.append(pad + "<LinearLayout" + xml_attrs(a).replace("\n", "\n" + pad + "    ") + ">")
    ctx = dict(orient="horizontal" if horiz else "vertical", fill=bool(full) and not inscroll, inscroll=inscroll)
    for c in rest:
        emit(c, ctx, out, indent + 1, name=name)
    out.append(pad + "</LinearLayout>")


def render(name, nodes):
    out = ['<?xml version="1.0" encoding="utf-8"?>']
    emit(nodes[0], dict(orient="vertical", fill=False), out, 0, is_root=True, name=name)
    return "\n".join(out) + "\n"


def load():
    impls = {}
    for root, _, files in os.walk(P.SRC):
        for f in files:
            if f.endswith(".java"):
                r = P.parse_impl(os.path.join(root, f))
                if r:
                    impls[r["fqn"]] = r
    mappers = {}
    for mp in ("com/teldetro/mobile/iv/recipient/DataBinderMapperImpl.java",
               "com/teldetro/mobile/incidentchatmodule/DataBinderMapperImpl.java"):
        mappers.update(P.parse_mapper(os.path.join(P.SRC, mp)))
    mappers.update(EXTRA)
    return impls, mappers


def main():
    impls, mappers = load()
    os.makedirs(os.path.join(RES, "layout"), exist_ok=True)
    done, missing = [], []
    for lay, cls in sorted(mappers.items()):
        if cls not in impls:
            missing.append((lay, cls))
            continue
        if lay in HAND:
            done.append(lay)
            continue
        nodes = build(lay, impls[cls])
        open(os.path.join(RES, "layout", lay + ".xml"), "w", encoding="utf-8").write(render(lay, nodes))
        done.append(lay)
    print("bound layouts written:", len(done))
    print("mapped layouts whose class is missing:", len(missing))
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "missing_impls.txt"), "w") as f:
        for lay, cls in missing:
            f.write("%s\t%s\n" % (lay, cls))


if __name__ == "__main__":
    main()
