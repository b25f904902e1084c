/*
 * Holds one server node as plain data with public fields and getters and setters. It carries
 * per-language names, flags, address fields, an optional name map and a list of child nodes. It
 * also keeps client-side fields such as delay, selected, agreement and wgLink. ChildrenNodeBean
 * repeats the node fields one level down but has no child list, and NodeNamesBean and
 * NodeNamesBeanX hold the same language-code fields. Strings default to "" and numbers to 0,
 * except delay, so reading an unset text field gives an empty string. The nodeNames and
 * childrenNode fields stay null until set.
 */
package com.dalsatro.proxymaster.dao;

import java.util.List;

public class Server_data {
    /**
     * id :
     * enNodeName :
     * enSimpleName :
     * nodeIcon :
     * esNodeName :
     * saNodeName :
     * ptNodeName :
     * frNodeName :
     * isParent : 0
     * parentId :
     * cnNodeName :
     * nodeIp :
     * link :
     * sort : 0
     * isVip : 0
     * serverId :
     * nodeNames : {"pt":"","en":"","cn":"","fr":"","es":"","sa":"","in":"","id":""}
     * childrenNode : []
     * delay : 10001
     */

    public String id ="";
    /**
     * Per-language display names; none is chosen or combined here, and a caller picks which one to
     * show.
     */
    public String enNodeName = "";
    public String enSimpleName ="";
    public String nodeIcon ="";
    public String esNodeName="";
    public String saNodeName="";
    public String ptNodeName="";
    public String frNodeName="";
    /**
     * Kept as an int with a default of 0; this class never turns it into a boolean.
     */
    public int isParent =0;
    public String parentId="";
    public String cnNodeName="";
    public String nodeIp="";
    public String link="";
    public int sort =0;
    public int isVip =0;
    public String serverId = "";
    /**
     * No initializer, so this is null until set; check it before reading a language entry.
     */
    public NodeNamesBean nodeNames;
    /**
     * Null, not an empty list, until set, so iterating it without a check fails on a fresh object.
     */
    public List<ChildrenNodeBean> childrenNode;

    /**
     * Starts at 10001, the value in the sample above, until setDelay replaces it.
     */
    public int  delay = 10001;

    /**
     * Not part of the sample fields or toString; it is plain per-object state toggled by
     * setSelected.
     */
    public boolean  selected = false;

    /**
     * agreement and wgLink default to 0 and "", and toString leaves both out.
     */
    public int  agreement=0;
    public String  wgLink="";

    public int getAgreement() {
        return agreement;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }
    public String getWgLink() {
        return wgLink;
    }

    public void setWgLink(String wgLink) {
        this.wgLink = wgLink;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Uses a get prefix rather than is for the boolean.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnNodeName() {
        return enNodeName;
    }

    public void setEnNodeName(String enNodeName) {
        this.enNodeName = enNodeName;
    }

    public String getEnSimpleName() {
        return enSimpleName;
    }

    public void setEnSimpleName(String enSimpleName) {
        this.enSimpleName = enSimpleName;
    }

    public String getNodeIcon() {
        return nodeIcon;
    }

    public void setNodeIcon(String nodeIcon) {
        this.nodeIcon = nodeIcon;
    }

    public String getEsNodeName() {
        return esNodeName;
    }

    public void setEsNodeName(String esNodeName) {
        this.esNodeName = esNodeName;
    }

    public String getSaNodeName() {
        return saNodeName;
    }

    public void setSaNodeName(String saNodeName) {
        this.saNodeName = saNodeName;
    }

    public String getPtNodeName() {
        return ptNodeName;
    }

    public void setPtNodeName(String ptNodeName) {
        this.ptNodeName = ptNodeName;
    }

    public String getFrNodeName() {
        return frNodeName;
    }

    public void setFrNodeName(String frNodeName) {
        this.frNodeName = frNodeName;
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCnNodeName() {
        return cnNodeName;
    }

    public void setCnNodeName(String cnNodeName) {
        this.cnNodeName = cnNodeName;
    }

    public String getNodeIp() {
        return nodeIp;
    }

    public void setNodeIp(String nodeIp) {
        this.nodeIp = nodeIp;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
    public NodeNamesBean getNodeNames() {
        return nodeNames;
    }

    public void setNodeNames(NodeNamesBean nodeNames) {
        this.nodeNames = nodeNames;
    }

    public List<ChildrenNodeBean> getChildrenNode() {
        return childrenNode;
    }

    public void setChildrenNode(List<ChildrenNodeBean> childrenNode) {
        this.childrenNode = childrenNode;
    }



    /**
     * Prints the sample fields in their listed order with string values single-quoted, and leaves
     * out selected, agreement and wgLink.
     */
    @Override
    public String toString() {
        // nodeNames and the child entries have no toString of their own, so they print as class
        // name and hash, or null.
        return "PeersInfo{" +
                "id='" + id + '\'' +
                ", enNodeName='" + enNodeName + '\'' +
                ", enSimpleName='" + enSimpleName + '\'' +
                ", nodeIcon='" + nodeIcon + '\'' +
                ", esNodeName='" + esNodeName + '\'' +
                ", saNodeName='" + saNodeName + '\'' +
                ", ptNodeName='" + ptNodeName + '\'' +
                ", frNodeName='" + frNodeName + '\'' +
                ", isParent=" + isParent +
                ", parentId='" + parentId + '\'' +
                ", cnNodeName='" + cnNodeName + '\'' +
                ", nodeIp='" + nodeIp + '\'' +
                ", link='" + link + '\'' +
                ", sort=" + sort +
                ", isVip=" + isVip +
                ", serverId='" + serverId + '\'' +
                ", nodeNames=" + nodeNames +
                ", childrenNode=" + childrenNode +
                ", delay=" + delay +
                '}';
    }

    /**
     * One string per language code, all starting as "", so a missing translation reads as empty,
     * never null.
     */
    public static class NodeNamesBean {
        /**
         * pt :
         * en :
         * cn :
         * fr :
         * es :
         * sa :
         * in :
         * id :
         */

        public String pt = "";
        public String en = "";
        public String cn = "";
        public String fr = "";
        public String es = "";
        public String sa = "";
        public String in = "";
        public String id = "";
        /**
         * Has a getter and setter like the others, though it is absent from the sample above.
         */
        public String ir = "";
        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getFr() {
            return fr;
        }

        public void setFr(String fr) {
            this.fr = fr;
        }

        public String getEs() {
            return es;
        }

        public void setEs(String es) {
            this.es = es;
        }

        public String getSa() {
            return sa;
        }

        public void setSa(String sa) {
            this.sa = sa;
        }

        public String getIn() {
            return in;
        }

        public void setIn(String in) {
            this.in = in;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getIr() {
            return ir;
        }

        public void setIr(String ir) {
            this.ir = ir;
        }
    }

    /**
     * Mirrors the parent node's fields with the same defaults, but holds no child list, so this
     * model nests only one level.
     */
    public static class ChildrenNodeBean {
        /**
         * id :
         * enNodeName :
         * enSimpleName :
         * nodeIcon :
         * esNodeName :
         * saNodeName :
         * ptNodeName :
         * frNodeName :
         * isParent : 0
         * parentId :
         * cnNodeName :
         * nodeIp :
         * link :
         * sort : 0
         * isVip : 0
         * serverId :
         * nodeNames : {"pt":"","en":"","cn":"","fr":"","es":"","sa":"","in":"","id":""}
         * delay : 10001
         */

        public String id = "";
        /**
         * Same per-language name fields as the parent node, each defaulting to "".
         */
        public String enNodeName = "";
        public String enSimpleName ="";
        public String nodeIcon ="";
        public String esNodeName="";
        public String saNodeName="";
        public String ptNodeName="";
        public String frNodeName="";
        public int isParent =0;
        public String parentId="";
        public String cnNodeName="";
        public String nodeIp="";
        public String link="";
        public int sort =0;
        public int isVip =0;
        public String serverId = "";
        /**
         * Null until set, as in the parent class.
         */
        public NodeNamesBeanX nodeNames;
        /**
         * Same 10001 default as the parent's delay.
         */
        public int delay =  10001;

        /**
         * Per-child selection state, independent of the parent's selected field.
         */
        public boolean  selected = false;

        public int  agreement=0;

        public int getAgreement() {
            return agreement;
        }

        public void setAgreement(int agreement) {
            this.agreement = agreement;
        }
        /**
         * Defaults to "", like the parent's wgLink.
         */
        public String  wgLink="";
        public String getWgLink() {
            return wgLink;
        }

        public void setWgLink(String wgLink) {
            this.wgLink = wgLink;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEnNodeName() {
            return enNodeName;
        }

        public void setEnNodeName(String enNodeName) {
            this.enNodeName = enNodeName;
        }

        public String getEnSimpleName() {
            return enSimpleName;
        }

        public void setEnSimpleName(String enSimpleName) {
            this.enSimpleName = enSimpleName;
        }

        public String getNodeIcon() {
            return nodeIcon;
        }

        public void setNodeIcon(String nodeIcon) {
            this.nodeIcon = nodeIcon;
        }

        public String getEsNodeName() {
            return esNodeName;
        }

        public void setEsNodeName(String esNodeName) {
            this.esNodeName = esNodeName;
        }

        public String getSaNodeName() {
            return saNodeName;
        }

        public void setSaNodeName(String saNodeName) {
            this.saNodeName = saNodeName;
        }

        public String getPtNodeName() {
            return ptNodeName;
        }

        public void setPtNodeName(String ptNodeName) {
            this.ptNodeName = ptNodeName;
        }

        public String getFrNodeName() {
            return frNodeName;
        }

        public void setFrNodeName(String frNodeName) {
            this.frNodeName = frNodeName;
        }

        public int getIsParent() {
            return isParent;
        }

        public void setIsParent(int isParent) {
            this.isParent = isParent;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getCnNodeName() {
            return cnNodeName;
        }

        public void setCnNodeName(String cnNodeName) {
            this.cnNodeName = cnNodeName;
        }

        public String getNodeIp() {
            return nodeIp;
        }

        public void setNodeIp(String nodeIp) {
            this.nodeIp = nodeIp;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public NodeNamesBeanX getNodeNames() {
            return nodeNames;
        }

        public void setNodeNames(NodeNamesBeanX nodeNames) {
            this.nodeNames = nodeNames;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        /**
         * Same language fields as NodeNamesBean, declared as a separate type, so the two are not
         * interchangeable.
         */
        public static class NodeNamesBeanX {
            /**
             * pt :
             * en :
             * cn :
             * fr :
             * es :
             * sa :
             * in :
             * id :
             */

            public String pt = "";
            /**
             * Each field starts as "", matching NodeNamesBean.
             */
            public String en = "";
            public String cn = "";
            public String fr = "";
            public String es = "";
            public String sa = "";
            public String in = "";
            public String id = "";
            /**
             * Present here too, though absent from the sample above.
             */
            public String ir = "";
            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getCn() {
                return cn;
            }

            public void setCn(String cn) {
                this.cn = cn;
            }

            public String getFr() {
                return fr;
            }

            public void setFr(String fr) {
                this.fr = fr;
            }

            public String getEs() {
                return es;
            }

            public void setEs(String es) {
                this.es = es;
            }

            public String getSa() {
                return sa;
            }

            public void setSa(String sa) {
                this.sa = sa;
            }

            public String getIn() {
                return in;
            }

            public void setIn(String in) {
                this.in = in;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
            public String getIr() {
                return ir;
            }

            public void setIr(String ir) {
                this.ir = ir;
            }

        }
    }
}
