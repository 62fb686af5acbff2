/*
 * Saves and loads a mind map tree as one JSON document, and deletes a saved map together with its
 * thumbnail. write serializes the tree recursively through toJson. read parses the root with
 * toNode and rebuilds the children depth-first through addChildren, linking each child via
 * TreeModel.addNode so parent links are restored. Errors are logged and swallowed: write reports
 * nothing, and read and readConf return null.
 */
package com.braterex.xmind.file;

import android.util.Log;

import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.model.TreeModel;
import com.braterex.xmind.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A .mindmap file is JSON: {"image": thumbnail path, "root": {"text", "color", "size", "children": [...]}}.
 */
public class OwantFileCreate {

    /**
     * The whole tree is converted to JSON before the output file is opened, so a JSON error leaves
     * any existing file untouched.
     */
    public void write(String path, TreeModel<String> treeModel, String imagePath) {
        try {
            JSONObject json = new JSONObject();
            json.put("image", imagePath);
            json.put("root", toJson(treeModel.getRootNode()));
            FileOutputStream out = new FileOutputStream(path);
            out.write(json.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException | JSONException e) {
            Log.e("OwantFileCreate", "write " + path, e);
        }
    }

    /**
     * Returns null when the file can't be read.
     */
    public TreeModel<String> read(String path) {
        try {
            // The file is read whole, but only "root" is used here and "image" is ignored. A
            // missing key or field throws JSONException, and the method then returns null.
            JSONObject rootJson = new JSONObject(FileUtil.readText(new FileInputStream(path))).getJSONObject("root");
            NodeModel<String> root = toNode(rootJson);
            TreeModel<String> treeModel = new TreeModel<>(root);
            addChildren(treeModel, root, rootJson);
            return treeModel;
        } catch (IOException | JSONException e) {
            Log.e("OwantFileCreate", "read " + path, e);
            return null;
        }
    }

    /**
     * Returns the thumbnail path stored under "image", or null when the file is missing or
     * unreadable or lacks that key.
     */
    public String readConf(String mindmapPath) {
        try {
            return new JSONObject(FileUtil.readText(new FileInputStream(mindmapPath))).getString("image");
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public void delete(File file) {
        file.delete();
    }

    /**
     * The path is built from the map name in the save directory. The thumbnail goes first because
     * its path can only be read from the map file, which is deleted afterwards.
     */
    public void deleteMindMap(String name) {
        String path = FileUtil.getMindSaveDir() + File.separator + name + ".mindmap";
        String imagePath = readConf(path);
        if (imagePath != null) {
            delete(new File(imagePath));
        }
        delete(new File(path));
    }

    /**
     * Color and size are written as they are, including -1 for unset, so a round trip keeps them
     * unset.
     */
    private JSONObject toJson(NodeModel<String> node) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("text", node.getValue());
        json.put("color", node.getValueColorIndex());
        json.put("size", node.getValueSize());
        JSONArray children = new JSONArray();
        for (NodeModel<String> child : node.getChildNodes()) {
            children.put(toJson(child));
        }
        json.put("children", children);
        return json;
    }

    private NodeModel<String> toNode(JSONObject json) throws JSONException {
        // All three fields are required; a node lacking color or size makes the whole read fail.
        NodeModel<String> node = new NodeModel<>(json.getString("text"));
        node.setValueColorIndex(json.getInt("color"));
        node.setValueSize(json.getInt("size"));
        return node;
    }

    private void addChildren(TreeModel<String> treeModel, NodeModel<String> parent, JSONObject json) throws JSONException {
        JSONArray children = json.getJSONArray("children");
        for (int i = 0; i < children.length(); i++) {
            JSONObject item = children.getJSONObject(i);
            NodeModel<String> child = toNode(item);
            // The child is linked before recursing, so it already has its parent when its own
            // children are added. Children keep their order from the array.
            treeModel.addNode(parent, child);
            addChildren(treeModel, child, item);
        }
    }
}
